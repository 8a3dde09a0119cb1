package com.s8.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galaxys9.launcher.R;

/**
 * The layer over the home screen where a long-pressed icon's options pop up, above the icon (below it at the top
 * of the screen): Edit. A touch anywhere else closes them. This build offers no app shortcuts.
 */
public class ShortcutsLayer extends FrameLayout {
    public ShortcutsLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void dismiss() {
        setVisibility(GONE);
        removeAllViews();
    }

    /** Shows the options of the icon; Edit closes them and hands the tap on. */
    void showOptions(View icon, final View.OnClickListener onEdit) {
        removeAllViews();
        TextView edit = new TextView(getContext());
        edit.setText(R.string.quickmenu_edit);
        edit.setTextColor(0xFF212121);
        edit.setTextSize(16);
        int padding = getResources().getDimensionPixelSize(R.dimen.app_icon_size) / 4;
        edit.setPadding(padding * 2, padding, padding * 2, padding);
        edit.setBackgroundResource(R.drawable.shortcuts_layer_option_bg);
        edit.setOnClickListener(v -> {
            dismiss();
            onEdit.onClick(v);
        });
        // this layer fills the drag layer inside its padding, also while it is hidden and has no size yet
        DragLayer dragLayer = (DragLayer) getParent();
        Rect r = new Rect();
        dragLayer.getDescendantRectRelativeToSelf(icon, r);
        r.offset(-dragLayer.getPaddingLeft(), -dragLayer.getPaddingTop());
        int width = dragLayer.getWidth() - dragLayer.getPaddingLeft() - dragLayer.getPaddingRight();
        edit.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = Math.max(0, Math.min(r.centerX() - edit.getMeasuredWidth() / 2,
                width - edit.getMeasuredWidth()));
        lp.topMargin = r.top >= edit.getMeasuredHeight() ? r.top - edit.getMeasuredHeight() : r.bottom;
        addView(edit, lp);
        setVisibility(VISIBLE);
    }

    /** A touch beside the options closes them; it goes no further. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dismiss();
        }
        return true;
    }
}
