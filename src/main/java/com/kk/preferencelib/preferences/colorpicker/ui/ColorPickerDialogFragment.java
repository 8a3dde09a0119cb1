/*
 * Dialog fragment that shows a palette of preset colors above a palette of recently picked ones
 * and reports the chosen color. onCreate reads title id, column count and swatch size from the
 * arguments and loads up to four recent colors from the default shared preferences. onCreateDialog
 * inflates the views and fills the palettes when colors is already known. Both palettes and the
 * more-colors popup lead into onColorSelected, which notifies the registered listener and any
 * target fragment, rewrites the recent-colors preference with the new color first and dismisses
 * the dialog.
 */
package com.kk.preferencelib.preferences.colorpicker.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.m;
import com.kk.preferencelib.R;
import com.kk.preferencelib.preferences.colorpicker.ColorPickerLayout;

public final class ColorPickerDialogFragment extends DialogFragment
        implements OnMoreColorsListener, OnColorSelectedListener {

    /**
     * Holds nineteen entries, so ColorPickerPalette.populate adds a more-colors cell when this
     * array is shown in the main palette.
     */
    public static final int[] defaultColors = new int[]{
            0x4C000000, -1,
            0xFF607D8B, 0xFF0A0A0A, 0xFFF44336, 0xFFE91E63, 0xFF9C27B0,
            0xFF673AB7, 0xFF3F51B5, 0xFF2196F3, 0xFF03A9F4,
            0xFF00BCD4, 0xFF009688, 0xFF4CAF50, 0xFF8BC34A, 0xFFFFEB3B,
            0xFFFFC107, 0xFFFF9800, 0xFFFF5722,
    };

    private ColorPickerPalette palette;
    private ColorPickerPalette recentPalette;
    private ProgressBar progressBar;
    private TextView recentLabel;

    protected int size;
    protected int columns;
    protected int titleId = R.string.mdtp_select_color;
    protected int[] colors = null;
    protected int[] recentColors = null;
    protected OnColorSelectedListener colorSelectedListener;
    protected int selectedColor;
    protected Dialog dialog;

    /**
     * Does nothing until both the palette view from onCreateDialog and a color array exist.
     */
    private void updatePalette() {
        if (palette == null || colors == null) {
            return;
        }
        palette.populate(colors, selectedColor);
    }

    @Override
    public void onMoreColorsRequested() {
        ColorPickerLayout layout = ColorPickerLayout.create(getActivity());
        layout.initialize();
        layout.setColor(selectedColor); //set preopen color.
        // The layout is handed to m together with R.string.ab_done and a DialogSelectionCallback
        // bound to this fragment and layout; that callback sends the layout's color back through
        // onColorSelected.
        new m(getActivity()).a(layout).a(R.string.ab_done).a(new DialogSelectionCallback(this, layout)).d();
    }

    /**
     * Set a OnColorSelectedListener to make an action when the color is selected.
     */
    public final void setOnColorSelectedListener(OnColorSelectedListener listener) {
        colorSelectedListener = listener;
    }

    /**
     * @param colors intArray with the colors that want to be shown in the current palette.
     * @param color  The value of the color to be highlighted.
     */
    public final void updateColors(int[] colors, int color) {
        //如果绑定的颜色和现在colors相同，则无需更新。
        if (this.colors == colors && selectedColor == color) {
            return;
        }
        // The check above compares array references, so a new array with the same contents still
        // repopulates. Before onCreateDialog runs, updatePalette only stores the values.
        this.colors = colors;
        selectedColor = color;
        updatePalette();
    }

    @Override
    public final void onColorSelected(int color) {
        if (colorSelectedListener != null) {
            colorSelectedListener.onColorSelected(color);
        }

        // The target fragment is notified in addition to colorSelectedListener, so an object that
        // fills both roles receives the color twice.
        if (getTargetFragment() instanceof OnColorSelectedListener) {
            final OnColorSelectedListener listener = (OnColorSelectedListener) getTargetFragment();
            listener.onColorSelected(color);
        }

        if (color != selectedColor) {
            selectedColor = color;
            // Redraw palette to show checkmark on newly selected color before dismissing.
            palette.populate(colors, selectedColor);
        }
        //update recent color preference here
        final int alffColor = Color.argb(Color.alpha(color),
                Color.red(color),
                Color.green(color),
                Color.blue(color));
        // The stored string holds comma-separated decimal ints with the newest first: with recent
        // colors A,B,C and a new pick X it becomes "X,A,B,C". The loop stops after index 4. A
        // color already in the list is added again rather than moved.
        StringBuilder builder = new StringBuilder();
        builder.append(alffColor);
        for (int i = 0; i < recentColors.length; i++) {
            final int c = recentColors[i];
            builder.append(",").append(c);
            if (i > 3) {
                break;
            }
        }
        // getActivity() is null once the fragment is detached; in that case the preference stays
        // unchanged, but the dialog is still dismissed.
        Activity a = getActivity();
        if (a != null) {
            PreferenceManager.getDefaultSharedPreferences(a)
                    .edit()
                    .putString("colorpickeropt.recent_colors", builder.toString())
                    .apply();
        }
        dismiss();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A key missing from the arguments reads as 0. Without any arguments, titleId keeps
        // R.string.mdtp_select_color and columns and size stay 0.
        if (getArguments() != null) {
            titleId = getArguments().getInt("title_id");
            columns = getArguments().getInt("columns");
            size = getArguments().getInt("size");
        }

        if (savedInstanceState != null) {
            colors = savedInstanceState.getIntArray("colors");
            // onSaveInstanceState stores this as a boxed Integer, so the cast and unboxing match
            // what was written.
            selectedColor = (Integer) savedInstanceState.getSerializable("selected_color");
        }
        String s = PreferenceManager.getDefaultSharedPreferences(getActivity())
                .getString("colorpickeropt.recent_colors", null);

        // Only the first four stored entries are kept, and an entry that is not a valid int
        // becomes a fixed fallback color instead of failing. An empty or missing preference yields
        // an empty array, so later loops over recentColors run zero times.
        if (!TextUtils.isEmpty(s)) {
            String[] colorStrings = s.split(",");
            int len = Math.min(4, colorStrings.length);
            recentColors = new int[len];
            for (int i = 0; i < len; i++) {
                String colorString = colorStrings[i];
                try {
                    recentColors[i] = Integer.parseInt(colorString);
                } catch (Exception ignored) {
                    recentColors[i] = 0xffff0000;
                }
            }
        } else {
            recentColors = new int[0];
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final Activity activity = getActivity();
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.mdtp_color_picker_dialog, null);
        progressBar = (ProgressBar) view.findViewById(android.R.id.progress);
        palette = (ColorPickerPalette) view.findViewById(R.id.color_picker);
        recentPalette = (ColorPickerPalette) view.findViewById(R.id.recent_color_picker);
        recentLabel = (TextView) view.findViewById(R.id.recent_colors_label);
        // Both palettes share this fragment as selection listener and use the same size and
        // columns; only the main one offers more colors.
        palette.initialize(size, columns, this);
        recentPalette.initialize(size, columns, this);
        palette.setShowMoreColors(true);
        recentPalette.setShowMoreColors(false);
        palette.mOnMoreColorsListener = this;


        // While colors is null both palettes stay empty here. A later updateColors call fills the
        // main one through updatePalette, but the recent palette is filled only at this point.
        if (colors != null) {
            if (progressBar != null && palette != null) {
                progressBar.setVisibility(View.GONE);
                updatePalette();
                palette.setVisibility(View.VISIBLE);
            }
            if (recentPalette != null) {
                recentPalette.setVisibility(View.VISIBLE);
                recentLabel.setVisibility(View.VISIBLE);
                recentPalette.populate(recentColors, selectedColor);
            }
        }

        Dialog dialog = new m(activity).a(view).c();
        this.dialog = dialog;
        return dialog;

    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putIntArray("colors", colors);
        // Autoboxed to Integer; onCreate casts it back.
        outState.putSerializable("selected_color", selectedColor);
    }
}
