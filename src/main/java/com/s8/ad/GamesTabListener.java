package com.s8.ad;

import android.view.View;

/** The picks' games tab: shows the games page. */
final class GamesTabListener implements View.OnClickListener {
    private final AdAppRecommendActivity activity;

    GamesTabListener(AdAppRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.selectPage(1);
    }
}
