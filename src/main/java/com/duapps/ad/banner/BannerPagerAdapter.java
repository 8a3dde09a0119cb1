/*
 * Builds one banner page for each DuNativeAd in the list it shares with BannerAdView. Each page is
 * a freshly inflated item layout filled with the ad's icon, title, description and call-to-action,
 * styled from the view's bgStyle and closeStyle, and wired to the close listener and a text
 * switcher. The inflated views are also written back into BannerAdView's itemView, closeView and
 * descTextView, so those fields refer to the page built last. Returning POSITION_NONE makes every
 * notifyDataSetChanged rebuild all pages.
 */
package com.duapps.ad.banner;

import android.animation.ValueAnimator;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.duapps.ad.DuNativeAd;
import com.duapps.ad.R;
import com.duapps.ad.banner.view.ShimmerLJYFrameLayout;
import com.duapps.ad.base.image.ImageLoader;

import java.util.List;

class BannerPagerAdapter extends PagerAdapter implements View.OnClickListener {

    final BannerAdView outer;
    // 当前显示的广告集合
    List<DuNativeAd> adList = null;

    ViewPager pager = null;


    /**
     * Keeps the list passed in rather than a copy, so it sees the ads BannerAdView appends.
     */
    BannerPagerAdapter(BannerAdView bannerAdView, List adList, ViewPager pager) {
        outer = bannerAdView;
        this.adList = adList;
        this.pager = pager;
    }


    /**
     * object is the view returned by instantiateItem, since isViewFromObject compares the two by
     * identity.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // remove from container ---Banner View
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Grows by one with each message 1 and is zero until the first ad arrives.
        return adList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks each existing page as stale, so every notifyDataSetChanged destroys
        // and re-instantiates all pages.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // 初始化ui
        View view = null;
        // A null ad gets no view, and null is returned.
        DuNativeAd nativeAd = adList.get(position);
        if (null != nativeAd) {
            outer.itemView = LayoutInflater.from(outer.context).inflate(
                    R.layout.duapps_ad_banner_item, null
            );
            RelativeLayout rlBanner = (RelativeLayout) outer.itemView
                    .findViewById(R.id.banner_rl);

            //设置banner样式
            if (outer.bgStyle == BannerStyle.STYLE_GREEN) {
                rlBanner.setBackgroundResource(R.drawable.banner_ad_green_bg_selector);
            } else {
                rlBanner.setBackgroundResource(R.drawable.banner_ad_bg_selector);
            }

            // The chosen close button is shown and the other hidden; either one triggers
            // CloseClickListener.
            if (outer.closeStyle == BannerCloseStyle.STYLE_TOP) {
                outer.closeView = (ImageView) outer.itemView.findViewById(R.id.banner_close_top_iv);
                outer.closeView.setVisibility(View.VISIBLE);
                outer.itemView.findViewById(R.id.banner_close_bottom_iv).setVisibility(View.GONE);
            } else {
                outer.closeView = (ImageView) outer.itemView.findViewById(R.id.banner_close_bottom_iv);
                outer.closeView.setVisibility(View.VISIBLE);
                outer.itemView.findViewById(R.id.banner_close_top_iv).setVisibility(View.GONE);
            }
            outer.closeView.setOnClickListener(outer.closeClickListener);

            ImageView pvTopIcon = (ImageView) outer.itemView
                    .findViewById(R.id.banner_icon);
            TextView ivTopTitle = (TextView) outer.itemView
                    .findViewById(R.id.banner_title);
            outer.descTextView = (TextView) outer.itemView
                    .findViewById(R.id.banner_desc);
            TextView ivTopInstall = (TextView) outer.itemView
                    .findViewById(R.id.banner_btn);
            View v_blur_top = outer.itemView.findViewById(R.id.banner_blur);
            // Lets the description scroll inside its TextView when it overflows.
            outer.descTextView.setMovementMethod(ScrollingMovementMethod.getInstance());

            TextSwitcher tsDescPublic = (TextSwitcher) outer.itemView
                    .findViewById(R.id.banner_desc_ts);

            // 这个时候加载光扫效果的加载
            ShimmerLJYFrameLayout shimmer = (ShimmerLJYFrameLayout) outer.itemView
                    .findViewById(R.id.banner_shimmer);
            // One sweep takes 2000 ms and restarts from the beginning on each cycle.
            shimmer.setDuration(2000);
            shimmer.setRepeatMode(ValueAnimator.RESTART);

            // 加载图标
            ImageLoader.getInstance().displayImage(nativeAd.getIconUrl(), pvTopIcon,
                    new IconLoadListener(this, pvTopIcon, v_blur_top));

            // 更新UI
            // 标题字符串
            String titleStr = nativeAd.getTitle();
            // Title, description and button text are set only when non-empty; otherwise the
            // layout's own text remains.
            if (!TextUtils.isEmpty(titleStr)) {
                ivTopTitle.setText(titleStr);
            }

            // 文案字符串
            String descStr = nativeAd.getShortDesc();
            if (!TextUtils.isEmpty(descStr)) {
                outer.descTextView.setText(descStr);
            }

            // 按钮字符串
            String buttonStr = nativeAd.getCallToAction();
            if (!TextUtils.isEmpty(buttonStr)) {
                ivTopInstall.setText(buttonStr);
            }

            // 更改文案图标下的轮播文案
            String descStrT = nativeAd.getShortDesc();
            // The switcher is set up only for a non-empty description; otherwise outer.switcher
            // keeps pointing at the switcher of an earlier page.
            if (!TextUtils.isEmpty(descStrT)) {
                if (tsDescPublic != null) {
                    // 初始化一个switch
                    outer.setupSwitcher(tsDescPublic, descStrT);
                }
            }

            shimmer.startShimmerAnimation();

            // 点击处理
            shimmer.setOnClickListener(this);

            view = outer.itemView;
            // The page id is its list index.
            view.setId(position);

            (container).addView(view);
        }

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by the view itself.
        return view == object;
    }

    @Override
    public void onClick(View v) {
    }

}
