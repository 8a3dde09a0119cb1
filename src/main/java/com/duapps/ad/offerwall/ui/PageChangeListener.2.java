/*
 * Keeps the banner's recorded pager position and its indicator dots in step with the selected
 * page. The virtual position is stored on the owner, then reduced modulo the ad count to pick the
 * dot to highlight; e.g. page 1001 with 3 ads highlights dot 2 and dims the others.
 */
package com.duapps.ad.offerwall.ui;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

import com.duapps.ad.R;

class BannerPageChangeListener implements OnPageChangeListener {

    final BannerView owner;

    BannerPageChangeListener(BannerView owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        owner.currentPosition = position;
        int activedIndex = position % owner.adapter.getAdCount();
        int count = owner.indicator.getChildCount();
        for (int index = 0; index < count; index++) {
            View v = owner.indicator.getChildAt(index);
            if (index == activedIndex) {
                v.setBackgroundResource(R.drawable.duapps_ad_offer_wall_banner_indicator_bg_selected);
            } else {
                v.setBackgroundResource(R.drawable.duapps_ad_offer_wall_banner_indicator_bg_normal);
            }
        }
    }
}
