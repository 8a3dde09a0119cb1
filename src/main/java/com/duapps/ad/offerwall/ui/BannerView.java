/*
 * Shows ads as a swipeable banner backed by BannerAdapter, with a row of indicator dots and timed
 * auto-paging run by AutoScrollHandler. Callers fill the ads list through decorateAds, arrangeAds,
 * setNativeData or prependNativeData, and each of these sets canLoad. recycle then pushes the list
 * to the adapter once and clears the flag. prepare needs the list already filled; it inflates the
 * layout, wires the pager and calls recycle. Touch events and onShown/onHidden start or stop the
 * handler's messages, and the handler reads the autoScrollEnabled and touched flags before it
 * reschedules.
 */
package com.duapps.ad.offerwall.ui;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.duapps.ad.R;
import com.duapps.ad.entity.TrackableAd;
import com.duapps.ad.entity.strategy.NativeAd;
import com.duapps.ad.stats.AdStats2;
import com.duapps.ad.stats.StatsEvent;

import java.util.Iterator;
import java.util.List;

/**
 * 横幅样式
 */
public class BannerView extends BaseOfferView {

    /**
     * 横幅项目Pager
     */
    ViewPager pager;
    /**
     * 指示器
     */
    LinearLayout indicator;
    /**
     * Adapter
     */
    BannerAdapter adapter;

    /**
     * 当前位置
     */
    int currentPosition = 0;

    /**
     * 是否自动滚动
     */
    boolean autoScrollEnabled = true;

    /**
     * 是否有触碰
     */
    boolean touched = false;

    /**
     * Running number stamped on each ad taken and passed to its show report; it starts at the
     * offset given to setPosOffset and grows by one per ad.
     */
    private int dataIndex = 0;

    public BannerView(Context context) {
        super(context);
    }

    /**
     * Reads this view's flags and pager; every scheduling call below goes through it.
     */
    private Handler handler = new AutoScrollHandler(this);

    private OnPageChangeListener pageChangeListener = new BannerPageChangeListener(this);

    @Override
    public BaseOfferView prepare() {
        // Ads must be filled by one of the data methods before the view is built.
        if (ads.size() == 0) {
            throw new IllegalArgumentException("The data empty, you should call <setData> before <createView>.");
        }
        LayoutInflater.from(context).inflate(R.layout.duapps_ad_offer_wall_topic_banner, this);

        adapter = new BannerAdapter(this, context);
        pager = (ViewPager) findViewById(R.id.viewpager);
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(pageChangeListener);

        indicator = (LinearLayout) findViewById(R.id.indicator);

        // canLoad is still set by the earlier data call, so this first recycle hands the ads to
        // the adapter and starts auto-paging.
        recycle();

        return this;
    }

    @Override
    public List<NativeAd> decorateAds(List<NativeAd> data) {
        if (data == null || data.size() == 0) {
            throw new IllegalArgumentException("You should not pass empty data to this method.");
        }

        // Takes only one ad per call and removes it from the caller's list, so the returned list
        // holds the remainder.
        int left = 1;
        canLoad = true;
        ads.clear();
        for (Iterator<NativeAd> iterator = data.iterator(); iterator.hasNext() && left > 0; left--) {
            NativeAd ad = iterator.next();
            TrackableAd tAd = (TrackableAd) ad;
            // Stamps the ad with the running index and reports a show event at that index.
            tAd.getAdData().position = dataIndex;
            AdStats2.reportShow(context, new StatsEvent(tAd.getAdData()), dataIndex);
            ads.add(ad);
            iterator.remove();

            dataIndex++;
        }

        return data;
    }

    @Override
    public List<NativeAd> arrangeAds(List<NativeAd> data) {
        // Runs only when no trackable ad is held; in that case count is 0, left stays 1, and one
        // ad moves over from data.
        if (!hasMore()) {
            canLoad = true;
            int left = 1;
            int count = 0;
            for (NativeAd ad : ads) {
                if (ad instanceof TrackableAd) {
                    count++;
                }
            }
            left -= count;
            for (Iterator<NativeAd> iter = data.iterator(); iter.hasNext() && left > 0; left--) {
                NativeAd ad = iter.next();
                TrackableAd tAd = (TrackableAd) ad;
                tAd.getAdData().position = dataIndex;
                AdStats2.reportShow(context, new StatsEvent(tAd.getAdData()), dataIndex);
                ads.add(ad);
                iter.remove();

                dataIndex++;
            }
        }
        return data;
    }

    @Override
    public void recycle() {
        // The flag keeps repeated recycle calls cheap: the adapter is rebuilt only after new data
        // has arrived.
        if (canLoad) {
            canLoad = false;

            adapter.setAds(ads);

            // Clears pending paging messages before queuing message 1, whose handling schedules
            // the first advance 5000 ms later.
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessageAtTime(1, 5000L);
        }
    }

    public void prependNativeData(List<NativeAd> data) {
        canLoad = true;

        // Moves only the first element of data to the front of ads, because the loop breaks after
        // one pass; ads is not cleared first.
        for (Iterator<NativeAd> iterator = data.iterator(); iterator.hasNext(); ) {
            NativeAd nativeAd = iterator.next();
            ads.add(0, nativeAd);
            iterator.remove();
            break;
        }
    }

    @Override
    public boolean hasMore() {
        // Counts the trackable ads; if any is present, arrangeAds will not refill.
        int count = 0;
        for (NativeAd ad : ads) {
            if (ad instanceof TrackableAd) {
                count++;
            }
        }
        return count > 0;
    }

    @Override
    public void onShown() {
        handler.sendEmptyMessageAtTime(1, 5000L);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A press stops paging and drops queued messages. A release or cancel re-enables paging
        // and restarts the cycle at once through message 1. A move only disables paging, so the
        // handler does not reschedule during a drag.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            autoScrollEnabled = false;
            touched = true;
            handler.removeCallbacksAndMessages(null);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            autoScrollEnabled = true;
            touched = false;
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessage(1);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            autoScrollEnabled = false;
            touched = false;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onHidden() {
        // Removes all pending messages so nothing pages while the banner is hidden.
        handler.removeCallbacksAndMessages(null);
    }

    public void setNativeData(List<NativeAd> data) {
        if (data == null || data.size() == 0) {
            throw new IllegalArgumentException("You should not pass empty data to this method.");
        }

        int left = 1;
        canLoad = true;
        ads.clear();
        // Like decorateAds, but takes the ad without stamping or reporting it.
        for (Iterator<NativeAd> iterator = data.iterator(); iterator.hasNext() && left > 0; left--) {
            NativeAd ad = iterator.next();
            ads.add(0, ad);
            iterator.remove();
        }
    }

    @Override
    public void setPosOffset(int offset) {
        super.setPosOffset(offset);
        // Keeps the running index in step with the base offset.
        dataIndex = offset;
    }
}
