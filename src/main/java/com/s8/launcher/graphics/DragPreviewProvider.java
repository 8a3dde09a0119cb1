/*
 * Works out the padding a drag preview needs around a view. It starts from a base of 2 and, for a
 * TextView, adds however far the icon's bounds reach left of or above the origin.
 */
package com.s8.launcher.graphics;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.s8.launcher.PreloadIconDrawable;
import com.s8.launcher.Workspace;

public class DragPreviewProvider {
    private final Rect mTempRect;
    public final int previewPadding;
    protected final View mView;

    public DragPreviewProvider(View v) {
        this.mTempRect = new Rect();
        this.mView = v;
        if (this.mView instanceof TextView) {
            Drawable icon = Workspace.getTextViewIcon((TextView) this.mView);
            Rect bounds = new Rect();
            icon.copyBounds(bounds);
            // Bounds that were never set (zero width or height) fall back to the intrinsic size.
            // Bounds that were set are moved to the origin, so only their size matters.
            if (bounds.width() == 0 || bounds.height() == 0) {
                bounds.set(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            } else {
                bounds.offsetTo(0, 0);
            }
            if (icon instanceof PreloadIconDrawable) {
                int outset = -((PreloadIconDrawable) icon).getOutset();
                bounds.inset(outset, outset);
            }
            // Left and top are 0 unless the outset pushed them negative. With an outset of 3 the
            // bounds start at -3,-3, so the padding is 2 + 3 + 3 = 8.
            this.previewPadding = 2 - bounds.left - bounds.top;
            return;
        }
        this.previewPadding = 2;
    }
}
