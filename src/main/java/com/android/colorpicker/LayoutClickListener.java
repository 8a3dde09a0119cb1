/*
 * Click listener bound to a ColorPickerLayout that keeps a reference to it but ignores every
 * click.
 */
package com.android.colorpicker;

import android.view.View;

final class LayoutClickListener implements View.OnClickListener {
    final ColorPickerLayout layout;

    LayoutClickListener(ColorPickerLayout outer) {
        layout = outer;
    }

    /**
     * Does nothing.
     */
    @Override
    public void onClick(View v) {
    }
}
