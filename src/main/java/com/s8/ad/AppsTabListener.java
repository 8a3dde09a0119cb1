package com.s8.ad;

import android.view.View;

/** The picks' apps tab: shows the apps page. */
final class AppsTabListener implements View.OnClickListener {
    private final AdAppRecommendActivity activity;

    AppsTabListener(AdAppRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.selectPage(0);
    }
}
