package com.duapps.ad.offerwall.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.duapps.ad.R;
import com.duapps.ad.entity.AdData;
import com.duapps.ad.entity.TrackableAd;
import com.duapps.ad.entity.strategy.NativeAd;
import com.duapps.ad.offerwall.OfferLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OfferWallTest {
    @After
    public void emptyInventory() {
        OfferLoader.INVENTORY.clear();
    }

    private static List<NativeAd> ads(int count, int firstWithCover) {
        List<TrackableAd> ads = new ArrayList<TrackableAd>();
        for (int i = 0; i < count; i++) {
            ads.add(new TrackableAd(new AdData("App " + i, "About app " + i, "Get", null,
                    i == firstWithCover ? "file:/nonexistent/" + i + ".png" : null, "market://details?id=app" + i)));
        }
        OfferLoader.INVENTORY.put(5001, ads); // the recommended tab of placement 5
        return new ArrayList<NativeAd>(ads);
    }

    private static OfferWallActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfferWallActivity.class).putExtra("pid", 5);
        OfferWallActivity wall = Robolectric.buildActivity(OfferWallActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return wall;
    }

    @Test
    public void theRecommendedTabShowsTheInventoryAndAClickOpensTheAd() {
        ads(13, 3);
        OfferWallActivity wall = open();
        // banner: the ad with a cover; first section: six; grid: four; the list: the other two
        View tab = wall.getSupportFragmentManager().findFragmentByTag("android:switcher:dianxin:long0").getView();
        assertEquals("App 3", ((TextView) tab.findViewById(R.id.banner_title)).getText().toString());
        assertEquals("App 0", ((TextView) tab.findViewById(R.id.item1_tv)).getText().toString());
        ListView list = (ListView) tab.findViewById(R.id.duapps_ad_offer_wall_lv);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
        assertEquals("market://details?id=app12",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        tab.findViewById(R.id.item1).performClick();
        assertEquals("market://details?id=app0",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void withNothingToShowItOffersARetry() {
        View tab = open().getSupportFragmentManager().findFragmentByTag("android:switcher:dianxin:long0").getView();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.duapps_ad_offer_wall_retry),
                ((TextView) tab.findViewById(R.id.duapps_ad_offer_wall_loading_tip_tv)).getText().toString());
    }

    @Test
    public void theHeaderFillsItsSectionsInOrder() {
        HeaderLayout header = new HeaderLayout(RuntimeEnvironment.getApplication());
        List<NativeAd> ads = ads(12, 7);
        List<NativeAd> left = header.loadAds(1, new ArrayList<NativeAd>(ads));
        assertEquals(ads.subList(10, 12), left);
        assertEquals(0, ((TrackableAd) ads.get(0)).getAdData().position);
        assertEquals(6, ((TrackableAd) ads.get(6)).getAdData().position);
        assertEquals(9, ((TrackableAd) ads.get(9)).getAdData().position);
        // only type 0 puts the first ad with a cover in front, for the banner
        assertEquals(ads.get(0), header.prioritizeCoverAds(new ArrayList<NativeAd>(ads)).get(0));
        header.setType(0);
        assertEquals(ads.get(7), header.prioritizeCoverAds(new ArrayList<NativeAd>(ads)).get(0));
    }
}
