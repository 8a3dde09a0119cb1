// Stand-in for the DU ad SDK's offer wall screen (the first commit has its tabs but not their host): a tab strip
// over a pager of the recommended, games and apps tabs for the placement id in the intent's "pid"; a tab is told
// when it shows and when it hides.
package com.duapps.ad.offerwall.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.duapps.ad.R;

public class OfferWallActivity extends FragmentActivity implements TabSelectionProvider {
    private ViewPager pager;
    private OfferWallPagerAdapter adapter;
    private int shownTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.duapps_ad_offer_wall);
        pager = (ViewPager) findViewById(R.id.duapps_ad_offer_wall_pager);
        adapter = new OfferWallPagerAdapter(this, getSupportFragmentManager(), getIntent().getIntExtra("pid", 0));
        pager.setAdapter(adapter);
        ((PagerSlidingTab) findViewById(R.id.duapps_ad_offer_wall_tabs)).setViewPager(pager,
                new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        setTabVisible(shownTab, false);
                        shownTab = position;
                        setTabVisible(position, true);
                    }
                });
    }

    private void setTabVisible(int position, boolean visible) {
        BaseTabFragment tab = adapter.findFragment(position);
        if (tab != null) {
            tab.onVisibleChanged(visible);
        }
    }

    @Override
    public int getCurrentTab() {
        return pager.getCurrentItem();
    }
}
