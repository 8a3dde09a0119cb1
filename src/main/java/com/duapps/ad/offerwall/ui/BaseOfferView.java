/*
 * Abstract FrameLayout base for offer-wall views that holds their context, ad list, load flag and
 * position offset. Subclasses supply preparation, paging, ad decoration and ordering, and
 * recycling, may override the empty show, hide and clear hooks, and report clicks through
 * reportClick.
 */
package com.duapps.ad.offerwall.ui;

import android.content.Context;
import android.widget.FrameLayout;

import com.duapps.ad.entity.TrackableAd;
import com.duapps.ad.entity.strategy.NativeAd;
import com.duapps.ad.stats.StatsCollector;
import com.duapps.ad.stats.StatsEvent;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseOfferView extends FrameLayout {
    protected Context context;
    protected StatsCollector clickTracker;
    protected List<NativeAd> ads = new ArrayList<NativeAd>();
    protected boolean canLoad = true;
    protected int posOffset = 0;

    public BaseOfferView(Context context) {
        super(context);
        this.context = context;
    }

    public void onShown() {}

    public void onHidden() {}

    public void onCleared() {}

    public abstract BaseOfferView prepare();

    public abstract boolean hasMore();

    public abstract List<NativeAd> decorateAds(List<NativeAd> ads);

    public abstract List<NativeAd> arrangeAds(List<NativeAd> ads);

    public abstract void recycle();

    /**
     * 设置点击处理类
     */
    public void setClickHandler(StatsCollector clickTracker) {
        this.clickTracker = clickTracker;
    }


    /**
     * 点击上报
     */
    protected void reportClick(NativeAd ad) {
        // Uses the collector given to setClickHandler if there is one; otherwise it creates one on
        // the first call and keeps it. The collector is created even when the ad is not trackable,
        // and in that case nothing is reported.
        if (clickTracker == null) {
            clickTracker = new StatsCollector(context);
        }
        if (ad instanceof TrackableAd) {
            clickTracker.handleClick(new StatsEvent(((TrackableAd) ad).getAdData(), "offerwall"));
        }
    }

    public void setPosOffset(int posOffset) {
        this.posOffset = posOffset;
    }
}
