package com.s8.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.galaxys9.launcher.R;
import com.s8.launcher.setting.data.SettingData;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class SearchBarStyleTest {
    /** The style screen as the hub's search bar style row opens it, for result 1111. */
    private static ActivityController<SearchStyleActivity> open(LauncherSetting hub) {
        LauncherSettingTest.tap(hub, "pref_search_bar_style");
        ShadowActivity.IntentForResult started = shadowOf(hub).getNextStartedActivityForResult();
        assertEquals(1111, started.requestCode);
        ActivityController<SearchStyleActivity> screen = Robolectric.buildActivity(SearchStyleActivity.class,
                started.intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return screen;
    }

    /** The colour of the view's background at that fraction of its width and height. */
    private static int pixel(View view, float x, float y) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Drawable background = view.getBackground();
        background.setBounds(0, 0, view.getWidth(), view.getHeight());
        background.draw(new Canvas(bitmap));
        return bitmap.getPixel((int) (x * (view.getWidth() - 1)), (int) (y * (view.getHeight() - 1)));
    }

    private static void tap(SearchStyleActivity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void theShapeLogoAndColourPickedAreSavedAndThePreviewFollows() {
        LauncherSetting hub = Robolectric.setupActivity(LauncherSetting.class);
        ActivityController<SearchStyleActivity> controller = open(hub);
        SearchStyleActivity screen = controller.get();
        tap(screen, R.id.search_bg_color_content);
        android.app.Dialog picker = ((DialogFragment) screen.getFragmentManager()
                .findFragmentByTag("pref_search_bar_color")).getDialog();
        ((ViewGroup) ((ViewGroup) picker.findViewById(R.id.color_picker)).getChildAt(0)).getChildAt(2).performClick();
        int color = 0xFF263238;

        // a box: an outline of the colour round an empty middle
        tap(screen, R.id.search_rectangular_box_bg);
        View bar = screen.findViewById(R.id.preview_search);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(color, pixel(bar, 0, 0.5f));
        assertEquals(0, Color.alpha(pixel(bar, 0.5f, 0.5f)));

        // a flat block with the date: the wider block for the Google logo, which shows in its middle
        tap(screen, R.id.search_rectangle_g_bg);
        tap(screen, R.id.search_google_logo);
        View block = screen.findViewById(R.id.preview_g_color);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.preview_search_g).getVisibility());
        assertEquals(100, block.getWidth());
        assertEquals(color, pixel(block, 0.05f, 0.5f));
        assertNotEquals(color, pixel(block, 0.5f, 0.5f));
        assertEquals(255, Color.alpha(pixel(block, 0.5f, 0.5f)));

        // leaving the screen keeps the choices
        controller.pause().stop().destroy();
        assertEquals(3, SettingData.getSearchBarBg(hub));
        assertEquals(3, SettingData.getSearchBarLogo(hub));
        assertEquals(color, SettingData.getSearchBarColor(hub));

        SearchStyleActivity again = open(hub).get();
        assertTrue(((RadioButton) again.findViewById(R.id.search_rectangle_g_bg)).isChecked());
        assertTrue(((RadioButton) again.findViewById(R.id.search_google_logo)).isChecked());
        assertEquals(100, again.findViewById(R.id.preview_g_color).getWidth());
        assertEquals(color, pixel(again.findViewById(R.id.preview_g_color), 0.05f, 0.5f));
    }
}
