/*
 * Image-load callback for a page's icon that also builds a blurred backdrop from it. A failed load
 * hides the icon. A successful one shows the icon and blurs the bitmap with a radius from
 * AppUtils.dipToPx(context, 8f). If blurring throws or returns null, the blur view is hidden;
 * otherwise the blurred bitmap becomes its background.
 */
package com.duapps.ad.banner;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.duapps.ad.base.image.ImageBlurUtils;
import com.duapps.ad.base.image.ImageLoadListener;
import com.duapps.ad.internal.utils.AppUtils;

class IconLoadListener implements ImageLoadListener {
    /**
     * The adapter; outer.outer is its BannerAdView, used here only for its context.
     */
    final BannerPagerAdapter outer;
    final ImageView icon;
    final View blurView;

    IconLoadListener(BannerPagerAdapter bannerPagerAdapter, ImageView pvTopIcon, View vBlurTop) {
        outer = bannerPagerAdapter;
        icon = pvTopIcon;
        blurView = vBlurTop;
    }

    @Override
    public void onLoadingStarted(String s, View view) {

    }

    @Override
    public void onLoadingFailed(String s, View view, int i) {
        icon.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        icon.setVisibility(View.VISIBLE);
        // 用图标生成模糊背景
        Bitmap bg = null;
        try {
            bg = ImageBlurUtils.blur(bitmap, AppUtils
                    .dipToPx(outer.outer.context, 8f));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bg != null) {
            blurView.setVisibility(View.VISIBLE);
            blurView.setBackgroundDrawable(new BitmapDrawable(
                    outer.outer.context.getResources(), bg));
        } else {
            blurView.setVisibility(View.GONE);
        }

    }
}
