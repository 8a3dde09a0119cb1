/*
 * Forwards a click on a palette's more-colors cell to whatever OnMoreColorsListener that palette
 * holds at the time of the click.
 */
package com.kk.preferencelib.preferences.colorpicker.ui;

import android.view.View;

/**
 * A click listener that asks the palette's listener for more colors.
 */
final class MoreColorsClickListener implements View.OnClickListener {
    final ColorPickerPalette palette;

    MoreColorsClickListener(ColorPickerPalette mColorPickerPalette) {
        palette = mColorPickerPalette;
    }

    @Override
    public void onClick(View v) {
        // The listener is read on every click rather than at construction, and it must be non-null
        // by then.
        OnMoreColorsListener onMoreColorsListener = palette.mOnMoreColorsListener;
        onMoreColorsListener.onMoreColorsRequested();
    }
}
