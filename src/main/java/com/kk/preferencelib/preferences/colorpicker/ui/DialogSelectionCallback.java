/*
 * Ties a ColorPickerLayout popup to its ColorPickerDialogFragment: when a(h) runs, it first calls
 * the superclass, then reads the layout's current color and reports it through the fragment's
 * onColorSelected.
 */
package com.kk.preferencelib.preferences.colorpicker.ui;

import com.afollestad.materialdialogs.h;
import com.afollestad.materialdialogs.n;
import com.kk.preferencelib.preferences.colorpicker.ColorPickerLayout;

final class DialogSelectionCallback extends n {
    final ColorPickerDialogFragment fragment;
    final ColorPickerLayout layout;

    DialogSelectionCallback(ColorPickerDialogFragment dialogFragment, ColorPickerLayout popupLayout) {
        fragment = dialogFragment;
        layout = popupLayout;
    }

    @Override
    public void a(h dialog) {
        super.a(dialog);
        final int color = layout.getColor();
        fragment.onColorSelected(color);
    }
}
