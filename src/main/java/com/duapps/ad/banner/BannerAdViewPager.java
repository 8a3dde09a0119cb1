/*
 * ViewPager whose touch handling can be switched off. When paging is disabled, both touch methods
 * return false without calling ViewPager, so swipes neither move pages nor get consumed.
 * BannerAdView disables paging and moves pages only through setCurrentItem.
 */
package com.duapps.ad.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BannerAdViewPager extends ViewPager {

    private boolean pagingEnabled = true;

    public BannerAdViewPager(Context context) {
        super(context);
    }

    public BannerAdViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (this.pagingEnabled) {
            return (super.onInterceptTouchEvent(ev));
        }
        return pagingEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (this.pagingEnabled) {
            return (super.onTouchEvent(ev));
        }
        return pagingEnabled;
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }
}
