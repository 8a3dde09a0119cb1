package com.s8.ad;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/** The picks' two pages: the apps (RecommendAdFragment) and the games (GameLoader). */
final class AdPagerAdapter extends FragmentPagerAdapter {
    private final AdAppRecommendActivity activity;

    AdPagerAdapter(AdAppRecommendActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? activity.recommendLoader : activity.gameLoader;
    }
}
