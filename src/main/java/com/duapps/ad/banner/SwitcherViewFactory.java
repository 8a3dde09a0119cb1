/*
 * Builds the TextViews a TextSwitcher flips between: 8 dip text in the banner description color,
 * one line at most, preset to the ad's description. Each call overwrites
 * BannerAdView.switcherTextView, so it ends up as the last view made, and that is the view
 * splitLines measures and resetDescList clears.
 */
package com.duapps.ad.banner;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.duapps.ad.R;

/**
 *描述文案的view的工厂
 */
class SwitcherViewFactory implements ViewSwitcher.ViewFactory {

    final BannerAdView outer;
    final String str;

    SwitcherViewFactory(BannerAdView bannerAdView, String s) {
        outer = bannerAdView;
        str = s;
    }

    @Override
    public View makeView() {
        outer.switcherTextView = new TextView(outer.context);
        outer.switcherTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
        outer.switcherTextView.setTextColor(outer.getResources().getColor(R.color.banner_desc_text_color));
        // 最多显示一行
        outer.switcherTextView.setMaxLines(1);
        if (!TextUtils.isEmpty(str)) {
            outer.switcherTextView.setText(str);
        }
        return outer.switcherTextView;
    }
}
