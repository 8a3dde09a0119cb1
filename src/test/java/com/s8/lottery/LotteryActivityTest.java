package com.s8.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galaxys9.launcher.R;
import com.launcher.theme.store.KKStoreTabHostActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LotteryActivityTest {
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static String resultTitle(LotteryActivity lottery) {
        return ((TextView) lottery.dialog.findViewById(R.id.lottery_result_title)).getText().toString();
    }

    @Test
    public void aSpinWinsAPrizeWhoseBlurredPreviewShowsAndGoOpensItInTheStore() throws Exception {
        LotteryActivity lottery = Robolectric.buildActivity(LotteryActivity.class).setup().get();
        lottery.scaleView.performClick();
        waitFor(() -> lottery.dialog.isShowing());
        String prize = lottery.themeSelected ? lottery.themeList.get(lottery.themeIndex).mThemeName
                : lottery.wallpaperList.get(lottery.wallpaperIndex).WallpaperName;
        assertTrue(Arrays.asList("Ocean Blue", "Forest Green", "Sunset", "Night Sky").contains(prize));
        assertEquals(lottery.getString(R.string.lottery_won, prize), resultTitle(lottery));
        waitFor(() -> lottery.blurView.getVisibility() == View.VISIBLE);
        assertNotNull(lottery.blurView.getBackground());
        assertNotNull(lottery.previewImage.getDrawable());

        lottery.dialog.findViewById(R.id.lottery_result_go).performClick();
        Intent store = shadowOf(lottery).getNextStartedActivity();
        assertEquals(KKStoreTabHostActivity.class.getName(), store.getComponent().getClassName());
        KKStoreTabHostActivity screen = Robolectric.buildActivity(KKStoreTabHostActivity.class, store).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.store_list);
        assertEquals(2, list.getCount());
        assertEquals(prize, list.getItemAtPosition(list.getCheckedItemPosition()));
    }

    @Test
    public void theWheelSpinsAgainOnlyOnceTheResultIsClosed() throws Exception {
        LotteryActivity lottery = Robolectric.buildActivity(LotteryActivity.class).setup().get();
        lottery.scaleView.performClick();
        waitFor(() -> lottery.dialog.isShowing());
        float landed = lottery.wheel.getRotation();
        lottery.scaleView.performClick(); // the result is up: no spin
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(lottery.spinning);
        assertEquals(landed, lottery.wheel.getRotation(), 0f);

        lottery.dialog.findViewById(R.id.lottery_result_close).performClick();
        assertFalse(lottery.dialog.isShowing());
        lottery.scaleView.performClick();
        assertTrue(lottery.spinning);
        waitFor(() -> lottery.dialog.isShowing());
    }

    @Test
    public void withoutPrizesASpinEndsWithNoPrizeAndNoStoreButton() throws Exception {
        LotteryActivity lottery = Robolectric.buildActivity(LotteryActivity.class).setup().get();
        lottery.themeList.clear();
        lottery.wallpaperList.clear();
        lottery.scaleView.performClick();
        waitFor(() -> lottery.dialog.isShowing());
        assertEquals(lottery.getString(R.string.lottery_no_prize), resultTitle(lottery));
        assertEquals(View.GONE, lottery.dialog.findViewById(R.id.lottery_result_go).getVisibility());
    }
}
