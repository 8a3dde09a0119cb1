/*
 * Lays out color swatches in a table whose rows run back and forth, with padding cells at the end.
 * initialize must run first, because it fixes the column count, swatch size, margins, selection
 * listener and accessibility description formats. populate then rebuilds every row from a color
 * array and marks the swatch equal to the selected color. Each ColorSwatchView reports clicks to
 * the shared OnColorSelectedListener, while any more-colors cell reports to mOnMoreColorsListener
 * through MoreColorsClickListener.
 */
package com.kk.preferencelib.preferences.colorpicker.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.kk.preferencelib.R;

public class ColorPickerPalette extends TableLayout {
    private int mSwatchLength;
    private int mMarginSize;
    private int mNumColumns;
    public OnColorSelectedListener mOnColorSelectedListener;
    /**
     * MoreColorsClickListener reads this on each click and ColorPickerDialogFragment sets it
     * directly; initialize leaves it untouched, so it must be assigned before a more-colors cell
     * is clicked.
     */
    public OnMoreColorsListener mOnMoreColorsListener;
    private String mDescription;
    private String mDescriptionSelected;
    /**
     * Defaults to true and only matters when populate receives exactly 19 colors.
     */
    private boolean mShowMoreSelection = true;

    public ColorPickerPalette(Context context) {
        super(context);
    }

    public ColorPickerPalette(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private TableRow createTableRow() {
        TableRow row = new TableRow(getContext());
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height.
        row.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
        return row;
    }

    /**
     * Even rows are filled left to right, odd rows right to left.
     */
    private static void addSwatchToRow(TableRow row, View swatch, int rowNumber) {
        if (rowNumber % 2 == 0) {
            row.addView(swatch);
        } else {
            row.addView(swatch, 0);
        }
    }

    public final void initialize(int size, int numColumns, OnColorSelectedListener colorSelectedListener) {
        mNumColumns = numColumns;

        Resources res = getResources();
        // A size of 1 picks the large swatch and margin dimensions; any other value picks the
        // small ones.
        if (size == 1) {
            mSwatchLength = res.getDimensionPixelSize(R.dimen.color_swatch_large);
            mMarginSize = res.getDimensionPixelSize(R.dimen.color_swatch_margins_large);
        } else {
            mSwatchLength = res.getDimensionPixelSize(R.dimen.color_swatch_small);
            mMarginSize = res.getDimensionPixelSize(R.dimen.color_swatch_margins_small);
        }

        mOnColorSelectedListener = colorSelectedListener;

        // Both strings serve as String.format patterns whose only argument is the swatch's 1-based
        // reading position.
        mDescription = res.getString(R.string.mdtp_color_swatch_description);

        mDescriptionSelected = res.getString(R.string.mdtp_color_swatch_description_selected);
    }

    public final void setShowMoreColors(boolean show) {
        mShowMoreSelection = show;
    }

    public final void populate(int[] colors, int selectedColor) {
        // A null array leaves the existing rows in place.
        if (colors == null) {
            return;
        }

        removeAllViews();

        int tableElements = 0;

        int rowElements = 0; int rowNumber = 0;

        TableRow row = createTableRow();

        for (int color : colors) {
            tableElements++;
            ColorSwatchView swatch = new ColorSwatchView(getContext(), color, color == selectedColor, mOnColorSelectedListener);

            TableRow.LayoutParams params = new TableRow.LayoutParams(mSwatchLength, mSwatchLength);

            params.setMargins(mMarginSize, mMarginSize, mMarginSize, mMarginSize);
            swatch.setLayoutParams(params);

            boolean itemIsSelected = color == selectedColor;

            // Gives the 1-based position in reading order. Even rows count up through
            // tableElements. Odd rows insert at index 0, so their first swatch ends up rightmost.
            // With 4 columns the fifth color (rowNumber 1, rowElements 0) gets (1+1)*4-0 = 8 and
            // the sixth gets 7.
            int col = rowNumber % 2 == 0 ? tableElements : (rowNumber + 1) * mNumColumns - rowElements;

            String description = itemIsSelected ? String.format(mDescriptionSelected, new Object[] { Integer.valueOf(col) }) : String.format(mDescription, new Object[] { Integer.valueOf(col) });

            swatch.setContentDescription(description);

            addSwatchToRow(row, swatch, rowNumber);

            rowElements++;
            // A full row is attached and a fresh one is started; the new rowNumber parity flips
            // the fill direction.
            if (rowElements == mNumColumns) {
                addView(row);
                row = createTableRow();
                rowElements = 0;
                rowNumber++;
            }
        }

        // Fill up the last row; with 19 colors the empty cells get a "more colors" button.
        if (rowElements > 0) {
            // Padding keeps the last row as wide as the others. Every empty cell becomes its own
            // more-colors button: 19 colors in 4 columns leave 3 swatches plus 1 button in the
            // last row, and in 7 columns 5 swatches plus 2 buttons.
            while (rowElements != mNumColumns) {
                if (colors.length == 19 && mShowMoreSelection) {
                    ImageView swatch = new ImageView(getContext());
                    swatch.setImageResource(R.drawable.mdtp_ic_menu_moreoverflow);
                    swatch.setOnClickListener(new MoreColorsClickListener(this));

                    TableRow.LayoutParams params = new TableRow.LayoutParams(mSwatchLength, mSwatchLength);

                    params.setMargins(mMarginSize, mMarginSize, mMarginSize, mMarginSize);
                    swatch.setLayoutParams(params);

                    addSwatchToRow(row, swatch, rowNumber);
                } else {
                    // Otherwise each padding cell is a blank ImageView the size of a swatch.
                    ImageView swatch = new ImageView(getContext());

                    TableRow.LayoutParams params = new TableRow.LayoutParams(mSwatchLength, mSwatchLength);

                    params.setMargins(mMarginSize, mMarginSize, mMarginSize, mMarginSize);
                    swatch.setLayoutParams(params);

                    addSwatchToRow(row, swatch, rowNumber);
                }
                rowElements++;
            }

            addView(row);
        }
    }
}
