package com.android.colorpicker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.android.colorpicker.ui.ColorPickerDialogFragment;
import com.android.colorpicker.ui.OnColorSelectedListener;

/**
 * Color setting shown from an Activity without a PreferenceScreen: a() opens the palette dialog.
 * The chosen color goes to the change listener as an Integer and, when accepted and b(true) was
 * set, is stored under the key in the default shared preferences.
 */
public class ColorPickerPreference extends Preference implements OnColorSelectedListener {
    private int color;
    private boolean alphaEnabled = true;

    public ColorPickerPreference(Context context) {
        super(context);
    }

    /** Parses "#AARRGGBB", "#RRGGBB" or the same without '#'. */
    public static int convertToColorInt(String argb) throws IllegalArgumentException {
        return Color.parseColor(argb.startsWith("#") ? argb : "#" + argb);
    }

    public void a(int color) {
        this.color = color;
    }

    public void a(boolean alphaEnabled) {
        this.alphaEnabled = alphaEnabled;
    }

    /** Whether a chosen color is stored under the key. */
    public void b(boolean persist) {
        setPersistent(persist);
    }

    public void a() {
        ColorPickerDialogFragment fragment = new ColorPickerDialogFragment();
        fragment.setDefaultArguments();
        fragment.setColors(ColorPickerDialogFragment.DEFAULT_COLORS, color);
        fragment.setAlphaEnabled(alphaEnabled);
        fragment.setOnColorSelectedListener(this);
        fragment.show(((Activity) getContext()).getFragmentManager(), getKey());
    }

    @Override
    public void onColorSelected(int color) {
        if (callChangeListener(color)) {
            this.color = color;
            if (isPersistent()) {
                PreferenceManager.getDefaultSharedPreferences(getContext()).edit()
                        .putInt(getKey(), color).apply();
            }
        }
    }
}
