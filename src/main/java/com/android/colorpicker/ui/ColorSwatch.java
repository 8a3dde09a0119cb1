package com.android.colorpicker.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galaxys9.launcher.R;

/**
 * One clickable color cell. The checkmark shows only when built as selected. A click reports this
 * cell's color, or does nothing with a null listener.
 */
public final class ColorSwatch extends FrameLayout implements View.OnClickListener {
  private ImageView swatchImage;
  private ImageView checkmarkImage;
  private int color;
  private OnColorSelectedListener listener;

  public ColorSwatch(Context context, int color, boolean selected, OnColorSelectedListener listener) {
    super(context);
    this.color = color;
    this.listener = listener;
    // Inflating with this as root attaches the layout as children, so the findViewById calls below
    // find them.
    LayoutInflater.from(context).inflate(R.layout.color_picker_swatch, this);
    swatchImage = (ImageView) findViewById(R.id.color_picker_swatch);
    checkmarkImage = (ImageView) findViewById(R.id.color_picker_checkmark);
    swatchImage.setImageDrawable(new SwatchDrawable(getResources(), this.color));
    if (selected) {
      checkmarkImage.setVisibility(View.VISIBLE);
    } else {
      checkmarkImage.setVisibility(View.GONE);
    }
    setOnClickListener(this);
  }

  @Override
  public final void onClick(View v) {
    if (listener != null) {
      listener.onColorSelected(color);
    }
  }
}
