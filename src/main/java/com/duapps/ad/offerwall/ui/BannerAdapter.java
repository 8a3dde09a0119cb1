/*
 * Feeds the banner ViewPager with one prebuilt page per ad. When there are at least two ads it
 * reports a virtual count of 2000, so paging appears endless, and positions map back to ads by
 * modulo. setAds rebuilds every page view, then notifyDataSetChanged rebuilds the owner's
 * indicator dots and moves the pager to a start position. A page either hosts a Facebook media
 * view with an AdChoices view, and the ad registers the page for interaction, or shows a cover
 * image whose clicks come to onClick and are reported through the owner.
 */
package com.duapps.ad.offerwall.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duapps.ad.DuAdMediaView;
import com.duapps.ad.R;
import com.duapps.ad.base.image.ImageLoader;
import com.duapps.ad.entity.FbNativeAd;
import com.duapps.ad.entity.strategy.NativeAd;
import com.duapps.ad.internal.utils.AppUtils;
import com.facebook.ads.AdChoicesView;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner Adapter
 */
class BannerAdapter extends PagerAdapter implements OnClickListener {

    /**
     * Ads in pager order; setAds replaces this by reference with the caller's list rather than
     * copying it.
     */
    private List<NativeAd> ads = new ArrayList<NativeAd>();
    /**
     * One inflated page per ad, at the same index as in ads; instantiateItem reuses these instead
     * of inflating a view per position.
     */
    private List<View> itemViews = new ArrayList<View>();

    private Context context;
    
    final BannerView owner;

    public BannerAdapter(BannerView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    /**
     * build item Views
     */
    private void buildItemViews() {
        // Builds the views for every ad up front and appends them to itemViews, so callers must
        // clear that list first, as setAds does.
        for (NativeAd ad : ads) {
            View v = LayoutInflater.from(context).inflate(R.layout.duapps_ad_offer_wall_topic_banner_item, null);
            TextView title = (TextView) v.findViewById(R.id.banner_title);
            TextView description = (TextView) v.findViewById(R.id.banner_desc);
            TextView actionBtn = (TextView) v.findViewById(R.id.banner_btn);
            title.setText(ad.getAdTitle());
            description.setText(ad.getAdBody());
            actionBtn.setText(ad.getAdCallToAction());

            ImageView iconView = (ImageView) v.findViewById(R.id.banner_icon);
            ImageView imageView = (ImageView) v.findViewById(R.id.banner_img);
            DuAdMediaView mediaView = (DuAdMediaView) v.findViewById(R.id.media_view);

            boolean showFacebookMediaView = false;
            // The media view is used only when the platform check passes and the ad is a Facebook
            // ad; all other ads fall back to the static cover image.
            if (AppUtils.supportsMediaView() && ad instanceof FbNativeAd) {
                // 条件满足且是FB的广告时才使用MediaView
                showFacebookMediaView = true;
            }

            iconView.setBackgroundResource(R.drawable.ad_icon_bg);
            ImageLoader.getInstance().displayImage(ad.getAdIconUrl(), iconView);

            if (showFacebookMediaView) {
                imageView.setVisibility(View.GONE);
                mediaView.setVisibility(View.VISIBLE);
                mediaView.setAutoPlay(true);

                mediaView.setNativeAd(ad);
                // After registration the Facebook ad handles its own clicks, so this branch sets
                // no click listener on the page.
                ad.registerViewForInteraction(v);

                // 添加AdChoices
                com.facebook.ads.ad orgAd = (com.facebook.ads.ad) ad.getOrgAdData();
                // The AdChoices view wraps the ad's underlying SDK object returned by
                // getOrgAdData.
                final AdChoicesView adChoicesView = new AdChoicesView(context, orgAd, true);
                LinearLayout adChoicesViewLayout = (LinearLayout) v.findViewById(R.id.banner_fb_adchoices_view);
                adChoicesViewLayout.addView(adChoicesView);
            } else {
                imageView.setVisibility(View.VISIBLE);
                mediaView.setVisibility(View.GONE);

                imageView.setBackgroundResource(R.drawable.ad_image_bg);
                ImageLoader.getInstance().displayImage(ad.getAdCoverImageUrl(), imageView);
                
                LinearLayout adChoicesViewLayout = (LinearLayout) v.findViewById(R.id.banner_fb_adchoices_view);
                // Empties the AdChoices container so a non-Facebook page shows none.
                adChoicesViewLayout.removeAllViews();
                
                // Only pages built in this branch route their clicks to onClick.
                v.setOnClickListener(this);
            }

            itemViews.add(v);
        }
    }

    public int getAdCount() {
        return ads.size();
    }

    public NativeAd getAd(int index) {
        // Returns null when there are no ads, which also avoids a modulo by zero below.
        if (ads.size() == 0) {
            return null;
        }

        // Maps a virtual pager position to an ad; e.g. position 1001 with 3 ads gives index 2.
        return ads.get(index % ads.size());
    }

    public void setAds(List<NativeAd> data) {
        ads = data;
        // Old page views are dropped before rebuilding, so view indexes stay aligned with the new
        // list.
        itemViews.clear();
        buildItemViews();
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public int getCount() {
        int adsCount = getAdCount();
        if (adsCount > 1) {
            // With two or more ads, a large virtual count lets the user swipe in both directions
            // for a long way; a single ad gets a count of 1 and no looping.
            return 2000;
        }
        return adsCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Many virtual positions share one cached view, so the view is detached from any previous
        // parent before it is added; e.g. with 3 ads, positions 4 and 7 both use view 1.
        int targetPosition = position % getAdCount();
        View v = itemViews.get(targetPosition);
        ViewParent parent = v.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(v);
        }
        container.addView(v);
        return v;
    }

    @Override
    public final boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();

        // The indicator dots are rebuilt from scratch, one per ad, and only when there are at
        // least two ads.
        owner.indicator.removeAllViews();
        int count = ads.size();
        if (count > 1) {
            for (int i = 0; i < count; i++) {
                View.inflate(context, R.layout.duapps_ad_offer_wall_topic_banner_indicator, owner.indicator);
            }
        }
        if (owner.currentPosition == 0) {
            // With no position recorded yet, the pager starts at 1000 rounded down to a multiple
            // of the ad count, so the first ad shows in mid-range; e.g. 3 ads give 1000 - 1 = 999,
            // and 999 % 3 = 0.
            owner.pager.setCurrentItem(1000 - 1000 % count);
        } else {
            // Otherwise the pager returns to the position last stored by the page change listener.
            owner.pager.setCurrentItem(owner.currentPosition);
        }
    }

    @Override
    public void onClick(View v) {
        // The clicked ad is taken from the owner's current pager position, not from the view that
        // was clicked.
        NativeAd ad = getAd(owner.currentPosition);
        owner.reportClick(ad);
    }
}
