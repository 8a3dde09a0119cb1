package com.android.colorpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import com.android.colorpicker.ui.ColorPickerDialogFragment;
import com.android.colorpicker.ui.SwatchDrawable;
import com.galaxys9.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerPreferenceTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Object> picked = new ArrayList<>();

    /** Opens the picker as the launcher does and returns its dialog. */
    private Dialog open(int color, boolean alpha, boolean persist) {
        ColorPickerPreference preference = new ColorPickerPreference(activity);
        preference.setKey("pref_test_color");
        preference.b(persist);
        preference.a(alpha);
        preference.a(color);
        preference.a();
        preference.setOnPreferenceChangeListener((p, value) -> picked.add(value));
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) activity.getFragmentManager().findFragmentByTag("pref_test_color")).getDialog();
    }

    /** Swatch colors of a palette in row order, -1 for the "more" cell, null for blanks. */
    private static List<Integer> swatches(Dialog dialog, int paletteId) {
        List<Integer> colors = new ArrayList<>();
        ViewGroup palette = (ViewGroup) dialog.findViewById(paletteId);
        for (int r = 0; r < palette.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) palette.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                View cell = row.getChildAt(c);
                ImageView image = cell instanceof ImageView ? (ImageView) cell : (ImageView) cell.findViewById(R.id.color_picker_swatch);
                colors.add(image.getDrawable() instanceof SwatchDrawable ? (Integer) ((SwatchDrawable) image.getDrawable()).color
                        : image.getDrawable() != null ? -1 : null);
            }
        }
        return colors;
    }

    private static View cell(Dialog dialog, int paletteId, int row, int column) {
        return ((ViewGroup) ((ViewGroup) dialog.findViewById(paletteId)).getChildAt(row)).getChildAt(column);
    }

    @Test
    public void palettePickReachesListenerIsStoredAndShownAsRecent() {
        Dialog dialog = open(0xFF4CAF50, true, true);
        // 19 colors in 4 columns: odd rows run right to left, the last row ends with "more".
        List<Integer> shown = swatches(dialog, R.id.color_picker);
        assertEquals(20, shown.size());
        assertEquals(0xFF673AB7, (int) shown.get(4));
        assertEquals(-1, (int) shown.get(19));
        cell(dialog, R.id.color_picker, 0, 2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(0xFF263238), picked);
        assertEquals(0xFF263238, PreferenceManager.getDefaultSharedPreferences(activity).getInt("pref_test_color", 0));

        Dialog next = open(0xFF263238, true, false);
        assertEquals(java.util.Arrays.asList(0xFF263238, null, null, null), swatches(next, R.id.color_picker_recent));
        assertEquals(View.VISIBLE, cell(next, R.id.color_picker_recent, 0, 0).findViewById(R.id.color_picker_checkmark).getVisibility());
        // Not persisted with b(false): the key keeps the earlier pick.
        cell(next, R.id.color_picker, 0, 1).performClick();
        assertEquals(List.of(0xFF263238, 0xFF607D8B), picked);
        assertEquals(0xFF263238, PreferenceManager.getDefaultSharedPreferences(activity).getInt("pref_test_color", 0));
    }

    @Test
    public void moreOpensHexPickerWhoseColorReachesPreference() {
        Dialog dialog = open(0x80FF5722, false, true);
        cell(dialog, R.id.color_picker, 4, 3).performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        ColorPickerLayout layout = (ColorPickerLayout) more.findViewById(R.id.color_picker_view).getParent();
        // Alpha disabled: the picker starts opaque and the hex field has no alpha digits.
        assertEquals(0xFFFF5722, layout.getColor());
        assertEquals("#FF5722", layout.hexEditText.getText().toString());
        layout.hexEditText.setText("nonsense");
        layout.hexEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(0xFFFF0000, layout.hexEditText.getCurrentTextColor());
        assertEquals(0xFFFF5722, layout.getColor());
        // A touch at the square's top right gives the hue at full saturation and value.
        shadowOf(Looper.getMainLooper()).idle();
        View square = layout.colorPickerView;
        square.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, square.getHeight(), 0, 0));
        assertEquals(0xFFFF3D00, layout.getColor());
        layout.hexEditText.setText("112233");
        layout.hexEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        more.findViewById(R.id.material_dialog_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(0xFF112233), picked);
        assertEquals(false, more.isShowing());
        assertNull(activity.getFragmentManager().findFragmentByTag("pref_test_color"));
    }

    @Test
    public void recentColorsKeepNewestFirstAndShowFour() {
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("colorpickeropt.recent_colors", "10,bad,30,40,50").apply();
        Dialog dialog = open(0, true, true);
        // Only four are read; an unreadable entry shows as red.
        assertEquals(List.of(10, 0xFFFF0000, 30, 40), swatches(dialog, R.id.color_picker_recent));
        cell(dialog, R.id.color_picker, 0, 0).performClick();
        assertEquals("-1,10,-65536,30,40", PreferenceManager.getDefaultSharedPreferences(activity)
                .getString("colorpickeropt.recent_colors", null));
        assertEquals(List.of(-1, 10, 0xFFFF0000, 30), swatches(open(0, true, true), R.id.color_picker_recent));
    }
}
