package com.android.colorpicker.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.colorpicker.ColorPickerLayout;
import com.galaxys9.launcher.R;
import com.s8.launcher.dialog.MaterialDialog;

/**
 * Picker dialog with a main palette and a recent-colors palette. Choosing a color saves it to the
 * recent list, notifies listeners and dismisses.
 */
public final class ColorPickerDialogFragment extends DialogFragment implements OnMoreClickListener, // more button
        OnColorSelectedListener { //color view listener
  /**
   * 19 entries. With 4 columns this leaves one free cell for the palette's "more" button.
   */
  public static final int[] DEFAULT_COLORS = new int[]{ // default color
      0xFFFFFFFF, 0xFF607D8B, 0xFF263238, 0xFF0A0A0A, 0xFFF44336,
      0xFFE91E63, 0xFF9C27B0, 0xFF673AB7, 0xFF3F51B5, 0xFF2196F3,
      0xFF03A9F4, 0xFF00BCD4, 0xFF009688, 0xFF4CAF50, 0xFF8BC34A,
      0xFFFFEB3B, 0xFFFFC107, 0xFFFF9800, 0xFFFF5722
  };
  protected int selectedColor; // selected color
  protected OnColorSelectedListener colorSelectedListener;
  protected Dialog dialog; // color_picker_dialog.xml
  protected int titleId = R.string.color_picker_default_title; // title value
  protected int columns;
  protected int swatchSize; // normal color view size
  protected int[] colors = null; // default colors(material design)
  protected int[] recentColors = null; // recent colors(shared preference)
  private boolean alphaEnabled = true;
  private ProgressBar progressBar; // color_picker_dialog.xml progressbar(circle)
  private ColorPickerPalette palette; // color_picker.xml - default colorpalette
  private ColorPickerPalette recentPalette;
  private TextView recentLabel;

  /**
   * The palette is null until onCreateDialog, so earlier setters only store state.
   */
  private void updatePalette() { // update palette
    if (palette != null && colors != null) {
      palette.drawPalette(colors, selectedColor);
    }
  }

  // set default argument
  public final void setDefaultArguments() {
    // Read back in onCreate, so this must be called before the fragment is created. Size 0 selects
    // small swatches.
    Bundle arguments = new Bundle();
    arguments.putInt("title_id", R.string.dialog_color_picker);
    arguments.putInt("columns", 4);
    arguments.putInt("size", 0);
    this.setArguments(arguments);
  }

  // change select color
  public final void setSelectedColor(int color) {
    if (selectedColor != color) {
      this.selectedColor = color;
      updatePalette();
    }
  }

  // set on color selected listener
  public final void setOnColorSelectedListener(OnColorSelectedListener listener) {
    this.colorSelectedListener = listener;
  }

  // default alpha enabled is true
  public final void setAlphaEnabled(boolean b) {
    this.alphaEnabled = b;
  }

  // change colors(when addcolor array)
  public final void setColors(int[] colors, int selectedColor) {
    // Compares array identity, not contents, so editing the same array in place and passing it
    // again does not redraw.
    if (this.colors != colors || this.selectedColor != selectedColor) { // if not same, change color
      this.colors = colors;
      this.selectedColor = selectedColor;
      updatePalette();
    }
  }

  // more button settings
  @Override
  public final void onMoreClick() {
    ColorPickerLayout layout = ColorPickerLayout.create(getActivity());
    layout.setAlphaEnabled(alphaEnabled);
    int color = selectedColor;
    if (alphaEnabled) {
      layout.setColor(color);
    } else {
      // With alpha disabled, the alpha byte is dropped and the color forced opaque. For example,
      // 0x80FF5722 gives "80ff5722", then "ff5722", then "#ffff5722". A 7-digit string comes from
      // an alpha below 0x10.
      String colorString = Integer.toHexString(color);
      if (colorString.length() == 7) {
        colorString = colorString.substring(1);
      } else if (colorString.length() == 8) {
        colorString = colorString.substring(2);
      }
      layout.setColor(Color.parseColor("#ff" + colorString));
    }
    MaterialDialog dialog = new MaterialDialog(getActivity());
    dialog.setView(layout).setPositiveButton(R.string.done, new ConfirmClickListener(this, layout,dialog)).show();
}

  // set selected color
  @Override
  public final void onColorSelected(int color) {
    if (color != selectedColor) {
      selectedColor = color;
      palette.drawPalette(colors, selectedColor);
    }

    int alpha = Color.alpha(color);
    int red = Color.red(color);
    int green = Color.green(color);
    int blue = Color.blue(color);
    int addcolor = Color.argb(alpha, red, green, blue); // add color to list
    // Stores the new color first, then up to five earlier entries, since the break comes after k =
    // 4 is appended. Duplicates are kept. recentColors is set in onCreate.
    StringBuilder builder = new StringBuilder();
    builder.append(addcolor);
    for (int k = 0; k < recentColors.length; k++) {
      int item = recentColors[k];
      builder.append(",").append(item);
      if (k > 3) {
        break;
      }
    }
    // add new color to recentcolor array settings
    Activity activity = getActivity();
    // When detached, nothing is saved, but listeners still fire and the dialog still dismisses.
    if (activity != null) {
      SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
      sp.edit().putString("colorpickeropt.recent_colors", builder.toString()).apply();
    }

    if (colorSelectedListener != null) {
      colorSelectedListener.onColorSelected(color);
    }

    // The target fragment is notified in addition to colorSelectedListener, so both can receive
    // the same color.
    if (getTargetFragment() instanceof OnColorSelectedListener) {
      final OnColorSelectedListener listener =
              (OnColorSelectedListener) getTargetFragment();
      listener.onColorSelected(color);
    }

    dismiss();
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      titleId = getArguments().getInt("title_id");
      columns = getArguments().getInt("columns");
      swatchSize = getArguments().getInt("size");
    }

    // Both keys are always written together in onSaveInstanceState.
    if (savedInstanceState != null) {
      colors = savedInstanceState.getIntArray("colors");
      selectedColor = (Integer) savedInstanceState.getSerializable("selected_color");
    }

    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
    String recent = prefs.getString("colorpickeropt.recent_colors", null);
    // Only the first four stored entries are read. An entry that fails to parse becomes opaque
    // red. A missing or empty preference gives an empty list.
    if (!TextUtils.isEmpty(recent)) {
      String[] arr = recent.split(",");
      int min = Math.min(4, arr.length);
      recentColors = new int[min];
      for (int i = 0; i < min; i++) {
        String item = arr[i];
        try {
          recentColors[i] = Integer.parseInt(item);
        } catch (Exception e) {
          recentColors[i] = 0xFFFF0000;
        }
      }
    } else {
      recentColors = new int[0];
    }
  }

  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState) {
    final Activity activity = getActivity();
    final View rootView = LayoutInflater.from(getActivity()).inflate(
            R.layout.color_picker_dialog, null);
    progressBar = (ProgressBar) rootView.findViewById(android.R.id.progress);
    palette = (ColorPickerPalette) rootView.findViewById(R.id.color_picker);
    recentPalette = (ColorPickerPalette) rootView.findViewById(R.id.color_picker_recent);
    recentLabel = (TextView) rootView.findViewById(R.id.color_picker_recent_label);
    // init must precede any drawPalette on these palettes.
    palette.init(swatchSize, columns, ColorPickerDialogFragment.this);
    recentPalette.init(swatchSize, columns, ColorPickerDialogFragment.this);
    palette.setOverflowEnabled(true);
    // The recent palette pads its last row with blanks only.
    recentPalette.setOverflowEnabled(false);
    palette.onMoreClickListener = ColorPickerDialogFragment.this;
    // Without colors, the progress bar stays visible and neither palette is drawn.
    if (colors != null) { // visible colors
      if (progressBar != null && palette != null) {
        progressBar.setVisibility(View.GONE);
        updatePalette();
        palette.setVisibility(View.VISIBLE);
      }
      if (recentPalette != null) {
        recentPalette.setVisibility(View.VISIBLE);
        recentLabel.setVisibility(View.VISIBLE);
        // At most four recent colors, so with 4 columns this is a single row.
        recentPalette.drawPalette(recentColors, selectedColor);
      }
    }
    dialog = new AlertDialog.Builder(activity)
            .setView(rootView).create();
    return dialog;
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putIntArray("colors", colors);
    // Boxed to Integer. onCreate unboxes it via getSerializable.
    outState.putSerializable("selected_color", selectedColor);
  }
}
