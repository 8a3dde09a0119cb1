package com.s8.launcher;

import android.graphics.drawable.Drawable;

/** Where one icon of a folder's preview is drawn: its offset in the preview, its scale and its turn in degrees. */
public class PreviewItemDrawingParams {
    private final FolderIcon mIcon;
    float transX;
    float transY;
    float scale = 1f;
    float rotate;
    Drawable drawable;

    PreviewItemDrawingParams(FolderIcon icon) {
        mIcon = icon;
    }

    /** Moves the item, as an animation does, and redraws the preview. */
    void update(float transX, float transY, float scale) {
        this.transX = transX;
        this.transY = transY;
        this.scale = scale;
        mIcon.invalidate();
    }
}
