package com.s8.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.batmobi.Ad;
import com.batmobi.BatmobiLib;
import com.galaxys9.launcher.Device;
import com.galaxys9.launcher.R;
import com.galtanix.model.AdItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdAppRecommendActivityTest {
    @After
    public void emptyInventory() {
        BatmobiLib.INVENTORY.clear();
    }

    private static AdAppRecommendActivity open() {
        AdAppRecommendActivity picks = Robolectric.buildActivity(AdAppRecommendActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return picks;
    }

    private static ListView appsList(AdAppRecommendActivity picks) {
        return (ListView) picks.recommendLoader.getView().findViewById(R.id.picks_list);
    }

    @Test
    public void theAppsTabShowsTheAdsOfAppsNotInstalledAndATapOpensTheLink() {
        Device.installApp("com.example.mail", ".MailActivity", "Mail");
        BatmobiLib.INVENTORY.add(new Ad("Mail", "com.example.mail", null, "market://details?id=com.example.mail", 1));
        BatmobiLib.INVENTORY.add(new Ad("Chess", "com.example.chess", null, "market://details?id=com.example.chess", 2));
        AdAppRecommendActivity picks = open();
        ListView list = appsList(picks);
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount());
        AdItem shown = (AdItem) list.getAdapter().getItem(list.getHeaderViewsCount());
        assertEquals("Chess", shown.appName);
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        row.performClick();
        assertEquals("market://details?id=com.example.chess",
                shadowOf(picks).getNextStartedActivity().getDataString());
    }

    @Test
    public void withNoAdsTheAppsTabIsEmpty() {
        AdAppRecommendActivity picks = open();
        ListView list = appsList(picks);
        assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount());
    }

    @Test
    public void theGamesTabShowsTheGamesPage() {
        AdAppRecommendActivity picks = open();
        picks.tabBar.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager) picks.findViewById(R.id.viewpage)).getCurrentItem());
        assertEquals(1, picks.getCurrentTab());
        assertNotNull(picks.gameLoader.getView());
        picks.tabBar.getChildAt(0).performClick();
        assertEquals(0, ((ViewPager) picks.findViewById(R.id.viewpage)).getCurrentItem());
    }
}
