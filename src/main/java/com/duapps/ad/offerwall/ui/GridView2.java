/*
 * Shows up to four ads as a single row of icon items, each with a title and a call-to-action, and
 * reports a click for the ad behind the tapped item. decorateAds replaces the list with up to four
 * ads from the caller's list. arrangeAds tops the list back up to four when fewer remain. Both
 * stamp and report each ad with a running position and set canLoad, so the next recycle binds the
 * ads to the four item slots. prepare must follow a data call; it inflates the layout and does the
 * first bind. Icon sizes are computed from the screen width so that four icons fit across.
 */
package com.duapps.ad.offerwall.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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

public class GridView2 extends BaseOfferView implements OnClickListener {

    /**
     * 当前位置
     */
    private int currentPosition = 1;

    public GridView2(Context context) {
        super(context);
    }

    /**
     * 动态调整图片大小
     */
    private void setImageViewSize(ImageView iconView) {
        // Icon side = (screen width - two side paddings - 8 icon margins - 8 icon paddings of 2 dp
        // - 3 gaps between items) / 4; e.g. width 1080 with 40 px of side padding, 64 of icon
        // margins, 48 of icon padding and 30 of gaps leaves 898, which gives 224 px.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Without display metrics, the icon keeps the size set in the layout.
        if (dm != null) {
            int width = dm.widthPixels;
            //2 : 图标四周的padding
            int iconPadding2 = AppUtils.dip2px(context, 2.0F);
            //两侧的padding
            int padding = getResources().getDimensionPixelSize(R.dimen.duapps_ad_offer_wall2_topic_4_padding)
                    * 2;
            int iconMargin = getResources().getDimensionPixelSize(
                    R.dimen.duapps_ad_offer_wall2_topic_4_item_icon_margin) * 2 * 4;
            int itemMargin = getResources().getDimensionPixelSize(
                    R.dimen.duapps_ad_offer_wall2_topic_4_item_margin) * 3;

            int realIconSize = (width - padding - iconMargin - iconPadding2 * 8 - itemMargin)
                    / 4;

            // The cast expects the icon's parent to be a LinearLayout; width and height are set
            // equal so the icon stays square.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iconView.getLayoutParams();
            params.width = realIconSize;
            params.height = realIconSize;
            iconView.setLayoutParams(params);
        }
    }

    @Override
    public BaseOfferView prepare() {
        // Ads must be set before the view is built, because recycle binds them immediately.
        if (ads.size() == 0) {
            throw new IllegalArgumentException("The data empty, you should call <setData> before <createView>.");
        }

        LayoutInflater.from(context).inflate(R.layout.duapps_ad_offer_wall_topic_4, this);

        recycle();

        return this;
    }

    @Override
    public List<NativeAd> decorateAds(List<NativeAd> data) {
        if (data == null || data.size() == 0) {
            throw new IllegalArgumentException("You should not pass empty data to this method.");
        }

        // Takes up to four ads and removes each from the caller's list, so the returned list holds
        // whatever is left for other views.
        int left = 4;
        canLoad = true;
        ads.clear();
        for (Iterator<NativeAd> iterator = data.iterator(); iterator.hasNext() && left > 0; left--) {
            NativeAd ad = iterator.next();
            TrackableAd tAd = (TrackableAd) ad;
            // Each ad gets the next running position, which is used both on the ad data and in the
            // show report.
            tAd.getAdData().position = currentPosition;
            AdStats2.reportShow(context, new StatsEvent(tAd.getAdData()), currentPosition);
            ads.add(ad);
            iterator.remove();

            currentPosition++;
        }

        return data;
    }

    @Override
    public List<NativeAd> arrangeAds(List<NativeAd> data) {
        // Refills only when fewer than four ads are held; left is the number of empty slots, e.g.
        // 1 ad held leaves 3 to take.
        if (!hasMore()) {
            canLoad = true;
            int left = 4;
            left -= ads.size();
            // Numbering restarts from the base offset plus the ads already held, so refilled ads
            // continue after them; e.g. offset 10 with 1 ad held numbers the new ads 11, 12 and
            // 13.
            currentPosition = posOffset + ads.size();
            for (Iterator<NativeAd> iterator = data.iterator(); iterator.hasNext() && left > 0; left--) {
                NativeAd ad = iterator.next();
                TrackableAd tAd = (TrackableAd) ad;
                tAd.getAdData().position = currentPosition;
                AdStats2.reportShow(context, new StatsEvent(tAd.getAdData()), currentPosition);
                ads.add(ad);
                iterator.remove();

                currentPosition++;
            }
        }
        return data;
    }

    @Override
    public void recycle() {
        // Binds only after new data has set canLoad; otherwise the items keep their current
        // content.
        if (canLoad) {
            canLoad = false;


            View item1 = findViewById(R.id.item1);
            ImageView img1 = (ImageView) findViewById(R.id.item1_iv);
            TextView tv1 = (TextView) findViewById(R.id.item1_tv);
            TextView btn1 = (TextView) findViewById(R.id.item1_btn);

            View item2 = findViewById(R.id.item2);
            ImageView img2 = (ImageView) findViewById(R.id.item2_iv);
            TextView tv2 = (TextView) findViewById(R.id.item2_tv);
            TextView btn2 = (TextView) findViewById(R.id.item2_btn);

            View item3 = findViewById(R.id.item3);
            ImageView img3 = (ImageView) findViewById(R.id.item3_iv);
            TextView tv3 = (TextView) findViewById(R.id.item3_tv);
            TextView btn3 = (TextView) findViewById(R.id.item3_btn);

            View item4 = findViewById(R.id.item4);
            ImageView img4 = (ImageView) findViewById(R.id.item4_iv);
            TextView tv4 = (TextView) findViewById(R.id.item4_tv);
            TextView btn4 = (TextView) findViewById(R.id.item4_btn);

            // A slot is filled and made clickable only when a matching ad exists; slots past the
            // list size are not touched here, so they keep their previous visibility and content.
            if (ads.size() > 0) {
                item1.setVisibility(View.VISIBLE);
                item1.setOnClickListener(this);

                setImageViewSize(img1);
                ImageLoader.getInstance().displayImage(ads.get(0).getAdIconUrl(), img1);
                tv1.setText(ads.get(0).getAdTitle());
                btn1.setText(ads.get(0).getAdCallToAction());

            }
            if (ads.size() >= 2) {
                item2.setVisibility(View.VISIBLE);
                item2.setOnClickListener(this);

                setImageViewSize(img2);
                ImageLoader.getInstance().displayImage(ads.get(1).getAdIconUrl(), img2);
                tv2.setText(ads.get(1).getAdTitle());
                btn2.setText(ads.get(1).getAdCallToAction());
            }

            if (ads.size() >= 3) {
                item3.setVisibility(View.VISIBLE);
                item3.setOnClickListener(this);

                setImageViewSize(img3);
                ImageLoader.getInstance().displayImage(ads.get(2).getAdIconUrl(), img3);
                tv3.setText(ads.get(2).getAdTitle());
                btn3.setText(ads.get(2).getAdCallToAction());
            }

            if (ads.size() >= 4) {
                item4.setVisibility(View.VISIBLE);
                item4.setOnClickListener(this);

                setImageViewSize(img4);
                ImageLoader.getInstance().displayImage(ads.get(3).getAdIconUrl(), img4);
                tv4.setText(ads.get(3).getAdTitle());
                btn4.setText(ads.get(3).getAdCallToAction());
            }
        }
    }

    @Override
    public boolean hasMore() {
        // True once all four slots hold an ad; arrangeAds refills only when this is false.
        return 4 <= ads.size();
    }

    @Override
    public void onClick(View v) {
        // Item ids map to fixed list indexes 0 to 3, in the same order recycle uses when binding.
        if (v.getId() == R.id.item1) {
            reportClick(ads.get(0));
        } else if (v.getId() == R.id.item2) {
            reportClick(ads.get(1));
        } else if (v.getId() == R.id.item3) {
            reportClick(ads.get(2));
        } else if (v.getId() == R.id.item4) {
            reportClick(ads.get(3));
        }

    }

    @Override
    public void setPosOffset(int offset) {
        super.setPosOffset(offset);
        // Resets the running position so the next ads taken are numbered from the new offset.
        currentPosition = offset;
    }
}
