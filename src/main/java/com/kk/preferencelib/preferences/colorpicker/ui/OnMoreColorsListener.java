package com.kk.preferencelib.preferences.colorpicker.ui;

/**
 * Interface to handle clicks on the "more colors" button
 */
public interface OnMoreColorsListener {
    /**
     * Callback to handle clicks on the "more colors" button
     */
    void onMoreColorsRequested();
}
