/*
 * A single tappable palette cell that inflates the swatch layout, draws its color with a
 * ColorSwatchDrawable and shows the checkmark only when constructed as checked. The view acts as
 * its own click listener and passes its fixed color to the given OnColorSelectedListener.
 */
package com.kk.preferencelib.preferences.colorpicker.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.kk.preferencelib.R;

public final class ColorSwatchView extends FrameLayout implements View.OnClickListener {

    private ImageView colorView;
    private ImageView checkView;
    private int color;
    private OnColorSelectedListener listener;

    public ColorSwatchView(Context context, int color, boolean checked, OnColorSelectedListener listener) {
        super(context);
        this.color = color;
        this.listener = listener;
        LayoutInflater.from(context).inflate(R.layout.mdtp_color_picker_swatch, this);
        colorView = (ImageView) findViewById(R.id.color_picker_swatch);
        checkView = (ImageView) findViewById(R.id.color_picker_checkmark);
        colorView.setImageDrawable(new ColorSwatchDrawable(getResources(), this.color));
        // Selection state is fixed at construction; ColorPickerPalette rebuilds all swatches to
        // move the checkmark.
        if (checked) {
            checkView.setVisibility(View.VISIBLE);
        } else {
            checkView.setVisibility(View.GONE);
        }
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With a null listener, clicks do nothing.
        if (listener != null) {
            listener.onColorSelected(color);
        }
    }


}
