package com.s8.ad;

import android.support.v4.view.ViewPager;

/** A swipe to the other page of the picks marks its tab. */
final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final AdAppRecommendActivity activity;

    PageChangeListener(AdAppRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.selectPage(position);
    }
}
