package com.s8.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.batmobi.Ad;
import com.batmobi.BatmobiLib;
import com.duapps.ad.entity.AdData;
import com.duapps.ad.entity.TrackableAd;
import com.duapps.ad.offerwall.OfferLoader;
import com.galaxys9.launcher.Device;
import com.galaxys9.launcher.R;
import com.galtanix.model.AdItem;
import com.s8.launcher.Launcher;
import com.s8.launcher.ModelTestUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AdAppRecommendActivityTest {
    @After
    public void emptyInventory() {
        BatmobiLib.INVENTORY.clear();
        OfferLoader.INVENTORY.clear();
    }

    private static AdAppRecommendActivity open(Intent intent) {
        AdAppRecommendActivity picks = Robolectric.buildActivity(AdAppRecommendActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return picks;
    }

    private static AdAppRecommendActivity open() {
        return open(null);
    }

    private static ListView appsList(AdAppRecommendActivity picks) {
        return (ListView) picks.recommendLoader.getView().findViewById(R.id.picks_list);
    }

    @Test
    public void theAppsTabShowsTheAdsOfAppsNotInstalledAndATapOpensTheLink() throws Exception {
        Device.installApp("com.example.mail", ".MailActivity", "Mail");
        BatmobiLib.INVENTORY.add(new Ad("Mail", "com.example.mail", null, "market://details?id=com.example.mail", 1));
        BatmobiLib.INVENTORY.add(new Ad("Chess", "com.example.chess", null, "market://details?id=com.example.chess", 2));
        // the picks open from the launcher's own shortcut on the desktop
        ModelTestUtil.skipDefaultItems();
        ModelTestUtil.addLauncherShortcut("kk_picks", 0);
        Launcher launcher = ModelTestUtil.startLauncher();
        ModelTestUtil.desktopCell(launcher, 0).performClick();
        ModelTestUtil.flush();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(AdAppRecommendActivity.class.getName(), started.getComponent().getClassName());
        AdAppRecommendActivity picks = open(started);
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

    private static int gamesList(AdAppRecommendActivity picks) {
        return picks.gameLoader.getView().findViewById(R.id.duapps_ad_offer_wall_lv).getVisibility();
    }

    @Test
    public void theGamesTabShowsTheGamesPageAndLoadsItsGames() {
        java.util.List<TrackableAd> games = new java.util.ArrayList<TrackableAd>();
        games.add(new TrackableAd(new AdData("Chess", "", "Get", null, null, "market://details?id=chess")));
        OfferLoader.INVENTORY.put(GameLoader.PLACEMENT_ID * 1000 + 2, games);
        AdAppRecommendActivity picks = open();
        assertEquals(View.GONE, gamesList(picks));
        picks.tabBar.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager) picks.findViewById(R.id.viewpage)).getCurrentItem());
        assertEquals(1, picks.getCurrentTab());
        assertEquals(View.VISIBLE, gamesList(picks));
        picks.tabBar.getChildAt(0).performClick();
        assertEquals(0, ((ViewPager) picks.findViewById(R.id.viewpage)).getCurrentItem());
        // a swipe to the games loads them too
        picks = open();
        ((ViewPager) picks.findViewById(R.id.viewpage)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, gamesList(picks));
    }
}
