package com.android.colorpicker.ui;

/**
 * Receives the chosen ARGB color. The dialog fragment's implementation saves it to recents and
 * dismisses.
 */
public interface OnColorSelectedListener {
  void onColorSelected(int color);
}
