package com.android.colorpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.galaxys9.launcher.R;

/**
 * The palette's "more" picker: a touchable color view and a hex field, each following the other.
 */
public class ColorPickerLayout extends LinearLayout implements OnColorChangedListener {
    ColorPickerView colorPickerView;
    EditText hexEditText;
    int defaultTextColor;
    private boolean alphaEnabled = true;

    public ColorPickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ColorPickerLayout create(Context context) {
        return (ColorPickerLayout) LayoutInflater.from(context).inflate(R.layout.color_picker_layout, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        colorPickerView = (ColorPickerView) findViewById(R.id.color_picker_view);
        hexEditText = (EditText) findViewById(R.id.color_picker_hex);
        defaultTextColor = hexEditText.getCurrentTextColor();
        colorPickerView.setOnColorChangedListener(this);
        hexEditText.setOnEditorActionListener(new HexInputListener(this));
        setOnClickListener(new LayoutClickListener(this));
    }

    public void setAlphaEnabled(boolean enabled) {
        alphaEnabled = enabled;
        colorPickerView.setAlphaSliderVisible(enabled);
    }

    public void setColor(int color) {
        colorPickerView.setColor(color, true);
    }

    public int getColor() {
        return colorPickerView.getColor();
    }

    @Override
    public void onColorChanged(int color) {
        hexEditText.setText(alphaEnabled ? String.format("#%08X", color)
                : String.format("#%06X", color & 0xFFFFFF));
        hexEditText.setTextColor(defaultTextColor);
    }
}
