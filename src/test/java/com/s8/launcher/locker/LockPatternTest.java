package com.s8.launcher.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.galaxys9.launcher.R;
import com.s8.launcher.setting.data.SettingData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LockPatternTest {
    /** Drags a finger over the cells' centres, as a user draws a pattern. */
    public static void draw(Activity activity, int... cells) {
        LockPatternView view = (LockPatternView) activity.findViewById(R.id.pattern_view);
        long t = SystemClock.uptimeMillis();
        float x = 0, y = 0;
        for (int i = 0; i < cells.length; i++) {
            x = view.getWidth() * (cells[i] % 3 * 2 + 1) / 6f;
            y = view.getHeight() * (cells[i] / 3 * 2 + 1) / 6f;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void choosesAPatternDrawnTwiceTheSame() {
        ChooseLockPattern choose = Robolectric.setupActivity(ChooseLockPattern.class);
        draw(choose, 0, 1, 2);
        draw(choose, 0, 1, 2);
        assertEquals("", SettingData.getCommonChangeUnlockPattern(choose));
        draw(choose, 0, 1, 2, 5);
        draw(choose, 0, 1, 2, 4);
        assertFalse(choose.isFinishing());
        assertEquals("", SettingData.getCommonChangeUnlockPattern(choose));
        draw(choose, 0, 4, 8, 5);
        draw(choose, 0, 4, 8, 5);
        assertTrue(choose.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        assertEquals(40, SettingData.getCommonChangeUnlockPattern(choose).length());
    }

    @Test
    public void unlocksOnlyWithTheStoredPattern() {
        ChooseLockPattern choose = Robolectric.setupActivity(ChooseLockPattern.class);
        draw(choose, 6, 3, 0, 1, 2);
        draw(choose, 6, 3, 0, 1, 2);
        UnlockPatternActivity unlock = Robolectric.setupActivity(UnlockPatternActivity.class);
        draw(unlock, 2, 1, 0, 3, 6);
        assertFalse(unlock.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(unlock).getResultCode());
        draw(unlock, 6, 3, 0, 1, 2);
        assertTrue(unlock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(unlock).getResultCode());
    }
}
