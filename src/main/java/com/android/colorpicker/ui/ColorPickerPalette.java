package com.android.colorpicker.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.galaxys9.launcher.R;

/**
 * Table of color swatches with `columns` cells per row, laid out serpentine: even rows left to
 * right, odd rows right to left. init must run before drawPalette, since swatch size, margins and
 * descriptions come from it, and columns must be at least 1.
 */
public class ColorPickerPalette extends TableLayout {
  public OnColorSelectedListener onColorSelectedListener;
  public OnMoreClickListener onMoreClickListener;
  private int swatchMargin;
  private String contentDescription;
  private String selectedContentDescription;
  // Width and height of the color swatch views.
  private int swatchSize;
  private int columns;
  // Flag to show the "more" button or not.
  private boolean overflowEnabled;

  public ColorPickerPalette(Context context) {
    super(context);
    overflowEnabled = true;
  }
  public ColorPickerPalette(Context context, AttributeSet attrs) {
    super(context, attrs);
    overflowEnabled = true;
  }

  // Initialize the color picker palette.
  public final void init(int size, int columns, OnColorSelectedListener listener) {
    this.columns = columns;

    Resources res = getResources();
    // Any other size value, such as the 0 from setDefaultArguments, gives the small dimensions.
    if (size == 1) { // 1 for large palette
      swatchSize = res.getDimensionPixelSize(R.dimen.color_swatch_large);
      swatchMargin = res.getDimensionPixelSize(R.dimen.color_swatch_margins_large);
    } else {
      swatchSize = res.getDimensionPixelSize(R.dimen.color_swatch_small);
      swatchMargin = res.getDimensionPixelSize(R.dimen.color_swatch_margins_small);
    }
    this.onColorSelectedListener = listener;

    contentDescription = res.getString(R.string.color_swatch_description);
    selectedContentDescription = res.getString(R.string.color_swatch_description_selected);
  }

  // Set the flag to show the "more" button for viewing and selecting more
  // colors.
  public final void setOverflowEnabled(boolean enabled) {
    this.overflowEnabled = enabled;
  }

  /**
   * Populates the colors of the swatch in color order, left->right, top->bottom. A "more"
   * swatch and a currently selected item can optionally be shown.
   */
  public final void drawPalette(int[] colors, int selectedColor) {
    // Null keeps the current views. An empty array clears the table and adds no row.
    if (colors == null) {
      return;
    }
    final int colorSquareMargin = swatchMargin;

    // Each call rebuilds the whole table, so old swatches and listeners are dropped.
    this.removeAllViews();

    int tableElements = 0;
    int rowElements = 0;
    int rowNumber = 0;
    int index = 0;
    TableRow row = createRow();
    for (int color : colors) {
      tableElements++;
      View colorSwatch = new ColorSwatch(getContext(), color,
          (color == selectedColor), onColorSelectedListener);

      TableRow.LayoutParams params = new TableRow.LayoutParams(swatchSize, swatchSize);
      params.setMargins(
          colorSquareMargin,
          colorSquareMargin,
          colorSquareMargin,
          colorSquareMargin);
      colorSwatch.setLayoutParams(params);

      final boolean selected = (color == selectedColor);
      // The number matches the cell's visual position counted left to right. With 4 columns, index
      // 4 is the first cell of row 1 but ends up rightmost, so it gets 2*4-0 = 8, and index 7 gets
      // 5.
      final int number = rowNumber % 2 == 0
          ? index + 1
          : (rowNumber + 1) * columns - rowElements;

      colorSwatch.setContentDescription(selected
          ? String.format(selectedContentDescription, number)
          : String.format(contentDescription, number));

      addSwatchToRow(row, colorSwatch, rowNumber);

      rowElements++;
      // If the color count is a multiple of columns, the fresh row made here stays empty and is
      // never added.
      if (rowElements == columns) {
        addView(row);
        rowNumber++;
        row = createRow();
        rowElements = 0;
      }
      index++;
    }

    // Create blank views to fill the row if the last row has not been filled.
    if (rowElements > 0) {
      while (rowElements != columns) {
        // The "more" cell appears only when exactly 19 colors were drawn. tableElements no longer
        // changes in this loop, so every remaining filler cell of that row becomes a "more" cell.
        // With 4 columns that is exactly one cell, after 3 colors.
        if (tableElements == 19 && overflowEnabled) {
          ImageView configureButton = new ImageView(getContext());
          configureButton.setImageResource(R.drawable.ic_colorpicker_swatch_overflow);
          // The listener reads onMoreClickListener at click time, not now.
          configureButton.setOnClickListener(new MoreButtonListener(this));

          TableRow.LayoutParams params = new TableRow.LayoutParams(swatchSize, swatchSize);
          params.setMargins(
              colorSquareMargin, colorSquareMargin, colorSquareMargin, colorSquareMargin);
          configureButton.setLayoutParams(params);

          addSwatchToRow(row, configureButton, rowNumber);
        } else {
          ImageView blank = new ImageView(getContext());
          TableRow.LayoutParams params = new TableRow.LayoutParams(swatchSize, swatchSize);
          params.setMargins(
              colorSquareMargin, colorSquareMargin, colorSquareMargin, colorSquareMargin);
          blank.setLayoutParams(params);

          addSwatchToRow(row, blank, rowNumber);
        }
        rowElements++;
      }
      addView(row);
    }
  }

  private TableRow createRow() {
    TableRow row = new TableRow(getContext());
    row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    return row;
  }

  // Odd rows are filled right to left.
  private static void addSwatchToRow(TableRow row, View swatch, int rowNumber) {
    if (rowNumber % 2 == 0) {
      row.addView(swatch);
    } else {
      row.addView(swatch, 0);
    }
  }
}
