package com.android.colorpicker.ui;

import android.view.View;

import com.android.colorpicker.ColorPickerLayout;
import com.s8.launcher.dialog.MaterialDialog;

/**
 * Done button of the custom color dialog. An unchanged color closes both dialogs. A new color is
 * set first, so onColorSelected skips its redraw but still saves, notifies and dismisses the
 * fragment.
 */
final class ConfirmClickListener implements View.OnClickListener {
  final ColorPickerDialogFragment fragment;
  final ColorPickerLayout layout;
  final MaterialDialog dialog;

  ConfirmClickListener(ColorPickerDialogFragment fragment, ColorPickerLayout layout,MaterialDialog dialog) {
    this.fragment = fragment;
    this.layout = layout;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View param1View) {
    if (layout.getColor() == fragment.selectedColor) {
      dialog.dismiss();
      fragment.dismiss();
    } else {
      fragment.setSelectedColor(layout.getColor());
      fragment.onColorSelected(layout.getColor());
      dialog.dismiss();
    }
  }
}
