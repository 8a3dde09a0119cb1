// Stand-in for the DU ad SDK's page transformer (com.duapps.ad.banner.view.ZoomOutSlideTransformer): a page
// shrinks and fades as it slides out.
package com.duapps.ad.banner.view;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomOutSlideTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        float scale = Math.max(0.85f, 1 - Math.abs(position));
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(0.5f + (scale - 0.85f) / 0.15f * 0.5f);
    }
}
