/*
 * Fills an offer-wall section with up to six ads shown three per row, each with an icon, title and
 * call-to-action. decorateAds and arrangeAds take ads off the front of a caller's list, stamp each
 * with a running position, record a stats event for it and move it into the inherited ads list.
 * prepare then inflates the layout and calls recycle to bind every filled slot. posOffset2 is the
 * running position counter shared by both filling methods. canLoad lets recycle rebind only once
 * after each fill. prepare needs a non-empty ads list, so decorateAds must run before it.
 */
package com.duapps.ad.offerwall.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duapps.ad.R;
import com.duapps.ad.base.image.ImageLoader;
import com.duapps.ad.entity.TrackableAd;
import com.duapps.ad.entity.strategy.NativeAd;
import com.duapps.ad.internal.utils.AppUtils;
import com.duapps.ad.stats.AdStats2;
import com.duapps.ad.stats.StatsEvent;

import java.util.Iterator;
import java.util.List;

/**
 * @Description: 推荐位显示6个广告的view
 */

public class FirstSection extends BaseOfferView implements
        View.OnClickListener {

    // 当前位置的偏移量
    private int posOffset2 = 1;

    public FirstSection(Context context) {
        super(context);
    }

    /**
     * 获取手机宽度，平均分给每个广告
     * 
     * @param imageView
     */
    private void setImageViewSize(ImageView imageView) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        if (dm != null) {
            int w_screen = dm.widthPixels;

            // iconView 间隔 2dp
            int margin_icon = AppUtils.dipToPx(context, 2.0f);

            // Each icon's side is the screen width minus both section paddings, six icon margins,
            // six 2dp gaps and two item margins, split over three columns. For example, with a
            // width of 1080, padding 20, icon margin 10, 2dp as 6px and item margin 8, that is
            // (1080-40-60-36-16)/3 = 309, with the fraction dropped.
            int w = (w_screen - 2
                    * getResources().getDimensionPixelSize(
                            R.dimen.duapps_ad_offer_wall2_topic_6_padding) - 6
                    * getResources()
                            .getDimensionPixelSize(
                                    R.dimen.duapps_ad_offer_wall2_topic_6_item_icon_margin) - 6 * margin_icon - 2 * getResources()
                    .getDimensionPixelSize(
                            R.dimen.duapps_ad_offer_wall2_topic_6_item_margin))
                    / 3;
            // The cast needs the icon's parent to be a LinearLayout. The params object is changed
            // and then set back so the view gets the new size.
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) imageView
                    .getLayoutParams();
            linearParams.width = w;
            linearParams.height = w;
            imageView.setLayoutParams(linearParams);
        }
    }

    @Override
    public BaseOfferView prepare() {
        // An empty ads list means neither decorateAds nor arrangeAds has filled the section, so
        // inflating would give only blank slots.
        if (ads.size() == 0) {
            throw new IllegalArgumentException(
                    "The data empty, you should call <setData> before <createView>.");
        }
        LayoutInflater.from(context).inflate(R.layout.duapps_ad_offer_wall_topic_6,
                this);
        // This binds right away, but only if a fill since the last bind has set canLoad.
        recycle();
        return this;
    }

    @Override
    public List<NativeAd> decorateAds(List<NativeAd> list) {
        // Clears any earlier ads and takes up to six from the head of the list. Those ads are
        // removed from the caller's list, and the rest of the list is returned for later sections.
        // For example, 10 input ads with posOffset2 at 1 get positions 1 to 6, 4 are returned and
        // the counter ends at 7.
        if (list == null || list.size() == 0)
            throw new IllegalArgumentException(
                    "You should not pass empty data to this method.");
        // Set before the loop so the next recycle call rebinds the new ads.
        canLoad = true;
        // 分配6个广告
        int N = 6;
        ads.clear();
        Iterator<NativeAd> iterator = list.iterator();
        while (iterator.hasNext() && N > 0) {
            NativeAd ad = iterator.next();
            TrackableAd trackAd = (TrackableAd) ad;
            trackAd.getTrackInfo().position = posOffset2;
            StatsEvent event = new StatsEvent(trackAd.getTrackInfo());
            AdStats2.record(context, event, posOffset2);
            ads.add(ad);
            // Removing through the iterator shrinks the caller's list in place, so the list passed
            // in must allow removal.
            iterator.remove();
            N--;
            posOffset2++;
        }
        return list;
    }

    @Override
    public List<NativeAd> arrangeAds(List<NativeAd> list) { // 广告分配部分
        // Tops up a section that holds fewer than six ads and keeps the ones it already has. A
        // full section leaves the list as it is.
        if (!hasMore()) {
            canLoad = true;
            // 分配6个广告
            int N = 6 - ads.size();
            Iterator<NativeAd> iterator = list.iterator();
            // New positions go on from the section's base offset past the ads already held. For
            // example, posOffset 7 with 4 ads gives the new ads positions 11 and 12.
            posOffset2 = posOffset + ads.size();
            while (iterator.hasNext() && N > 0) {
                NativeAd ad = iterator.next();
                TrackableAd trackAd = (TrackableAd) ad;
                trackAd.getTrackInfo().position = posOffset2;
                StatsEvent event = new StatsEvent(trackAd.getTrackInfo());
                AdStats2.record(context, event, posOffset2);
                ads.add(ad);
                iterator.remove();
                N--;
                posOffset2++;
            }
        }
        return list;
    }

    @Override
    public void recycle() {
        // Skips a second bind of views that already show the current ads, for example when prepare
        // follows a fill that has already been shown.
        if (!canLoad)
            return;
        canLoad = false;
        View item1 = findViewById(R.id.item1);
        ImageView item1Image = (ImageView) findViewById(R.id.item1_iv);
        TextView item1Title = (TextView) findViewById(R.id.item1_tv);
        TextView item1Button = (TextView) findViewById(R.id.item1_btn);
        View item2 = findViewById(R.id.item2);
        ImageView item2Image = (ImageView) findViewById(R.id.item2_iv);
        TextView item2Title = (TextView) findViewById(R.id.item2_tv);
        TextView item2Button = (TextView) findViewById(R.id.item2_btn);
        View item3 = findViewById(R.id.item3);
        ImageView item3Image = (ImageView) findViewById(R.id.item3_iv);
        TextView item3Title = (TextView) findViewById(R.id.item3_tv);
        TextView item3Button = (TextView) findViewById(R.id.item3_btn);
        View item4 = findViewById(R.id.item4);
        ImageView item4Image = (ImageView) findViewById(R.id.item4_iv);
        TextView item4Title = (TextView) findViewById(R.id.item4_tv);
        TextView item4Button = (TextView) findViewById(R.id.item4_btn);
        View item5 = findViewById(R.id.item5);
        ImageView item5Image = (ImageView) findViewById(R.id.item5_iv);
        TextView item5Title = (TextView) findViewById(R.id.item5_tv);
        TextView item5Button = (TextView) findViewById(R.id.item5_btn);
        View item6 = findViewById(R.id.item6);
        ImageView item6Image = (ImageView) findViewById(R.id.item6_iv);
        TextView item6Title = (TextView) findViewById(R.id.item6_tv);
        TextView item6Button = (TextView) findViewById(R.id.item6_btn);

        // Each slot is shown and bound only if its ad exists. Slots past ads.size() are not
        // touched here and keep the visibility they already had.
        if (ads.size() > 0) {
            // 分配第1个广告
            item1.setVisibility(VISIBLE);
            item1.setOnClickListener(this);
            // The icon is sized before the image is loaded so the image goes into the final
            // square.
            setImageViewSize(item1Image);
            ImageLoader.getInstance().display(ads.get(0).getAdIconUrl(),
                    item1Image);
            item1Title.setText(ads.get(0).getAdTitle());
            item1Button.setText(ads.get(0).getAdCallToAction());
        }
        if (ads.size() >= 2) {
            // 分配第2个广告
            item2.setVisibility(VISIBLE);
            item2.setOnClickListener(this);
            setImageViewSize(item2Image);
            ImageLoader.getInstance().display(ads.get(1).getAdIconUrl(),
                    item2Image);
            item2Title.setText(ads.get(1).getAdTitle());
            item2Button.setText(ads.get(1).getAdCallToAction());
        }
        if (ads.size() >= 3) {
            // 分配第3个广告
            item3.setVisibility(VISIBLE);
            item3.setOnClickListener(this);
            setImageViewSize(item3Image);
            ImageLoader.getInstance().display(ads.get(2).getAdIconUrl(),
                    item3Image);
            item3Title.setText(ads.get(2).getAdTitle());
            item3Button.setText(ads.get(2).getAdCallToAction());
        }
        if (ads.size() >= 4) {
            // 分配第4个广告
            item4.setVisibility(VISIBLE);
            item4.setOnClickListener(this);
            setImageViewSize(item4Image);
            ImageLoader.getInstance().display(ads.get(3).getAdIconUrl(),
                    item4Image);
            item4Title.setText(ads.get(3).getAdTitle());
            item4Button.setText(ads.get(3).getAdCallToAction());
        }
        if (ads.size() >= 5) {
            // 分配第5个广告
            item5.setVisibility(VISIBLE);
            item5.setOnClickListener(this);
            setImageViewSize(item5Image);
            ImageLoader.getInstance().display(ads.get(4).getAdIconUrl(),
                    item5Image);
            item5Title.setText(ads.get(4).getAdTitle());
            item5Button.setText(ads.get(4).getAdCallToAction());
        }
        if (ads.size() >= 6) {
            // 分配第6个广告
            item6.setVisibility(VISIBLE);
            item6.setOnClickListener(this);
            setImageViewSize(item6Image);
            ImageLoader.getInstance().display(ads.get(5).getAdIconUrl(),
                    item6Image);
            item6Title.setText(ads.get(5).getAdTitle());
            item6Button.setText(ads.get(5).getAdCallToAction());
        }
    }

    @Override
    public boolean hasMore() {
        // The section counts as full at six ads. arrangeAds uses this to decide whether to take
        // any more.
        return 6 <= ads.size();
    }

    @Override
    public void onClick(View v) {
        // 统一点击事件
        if (v.getId() == R.id.item1) {
            reportClick(ads.get(0));
        } else if (v.getId() == R.id.item2) {
            reportClick(ads.get(1));
        } else if (v.getId() == R.id.item3) {
            reportClick(ads.get(2));
        } else if (v.getId() == R.id.item4) {
            reportClick(ads.get(3));
        } else if (v.getId() == R.id.item5) {
            reportClick(ads.get(4));
        } else if (v.getId() == R.id.item6) {
            reportClick(ads.get(5));
        }
    }

    @Override
    public void setPosOffset(int posOffset){
        super.setPosOffset(posOffset);
        // Also resets the running counter, so the next decorateAds call numbers its ads starting
        // from the new offset and not from where the last fill stopped.
        posOffset2 = posOffset;
    }

}
