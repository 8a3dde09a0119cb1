/*
 * Handles the Done action of the hex entry field in a ColorPickerLayout by hiding the soft
 * keyboard, parsing the field's text into a color int and pushing that color into the layout's
 * picker view. Text that cannot be parsed is shown in red and leaves the picker unchanged, while
 * accepted text restores the layout's default text color.
 */
package com.android.colorpicker;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * 输入HEX值后回车的监听器，<p/>如果是正确的HEX值，则更改颜色，否则文字变红。
 */
final class HexInputListener implements TextView.OnEditorActionListener {
    final ColorPickerLayout layout;

    HexInputListener(ColorPickerLayout popupLayout) {
        layout = popupLayout;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Other IME actions return false, so the framework's default handling still applies to
        // them.
        if (actionId != EditorInfo.IME_ACTION_DONE) return false;
        InputMethodManager service = (InputMethodManager) view.getContext()  //hide keyboard
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        service.hideSoftInputFromWindow(view.getWindowToken(), 0);
        String hexColor = layout.hexEditText.getText().toString();
        boolean errorColor;
        if ((hexColor.length() > 5) || (hexColor.length() < 10)) {
            try {
                // An IllegalArgumentException from convertToColorInt skips both setColor and the
                // text color reset, and marks the input as bad.
                final int color = ColorPickerPreference.convertToColorInt(hexColor.toString());
                layout.colorPickerView.setColor(color, true);
                layout.hexEditText.setTextColor(layout.defaultTextColor);
                // Here errorColor being true means the color was accepted; only false turns the
                // text red below.
                errorColor = true;
            } catch (IllegalArgumentException iae) {
                // Number format is wrong; the text is turned red below.
                errorColor = false;
            }
        } else {
            errorColor = false;
        }
        if (!errorColor) {
            layout.hexEditText.setTextColor(0xffff0000);
        }
        // Returning true marks the Done action as consumed.
        return true;
    }
}
