package com.android.colorpicker.ui;

/**
 * Called when the palette's overflow "more" cell is tapped.
 */
public interface OnMoreClickListener {
  void onMoreClick();
}
