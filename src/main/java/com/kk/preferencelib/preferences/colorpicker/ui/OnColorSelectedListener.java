/*
 * Callback through which swatches, palettes and dialogs report a chosen color int.
 */
package com.kk.preferencelib.preferences.colorpicker.ui;

public interface OnColorSelectedListener {
    /**
     * Called when a specific color has been selected.
     */
    public void onColorSelected(int color);
}
