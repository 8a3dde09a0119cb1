// Stand-in for the DU ad SDK's own ad (com.duapps.ad.entity.TrackableAd): an ad of the inventory that a caller put
// in; a click on a view registered for it opens its link and tells its callbacks.
package com.duapps.ad.entity;

import android.view.View;

import com.duapps.ad.DuAdDataCallBack;
import com.duapps.ad.DuClickCallback;
import com.duapps.ad.entity.strategy.NativeAd;
import com.duapps.ad.entity.video.DuVideoController;
import com.duapps.ad.stats.StatsCollector;
import com.duapps.ad.stats.StatsEvent;

import java.util.Collections;
import java.util.List;

public class TrackableAd implements NativeAd {
    /** The channel of the SDK's own ads. */
    static final int CHANNEL_DU = 1;
    private final AdData data;
    private String impressionType;
    private DuAdDataCallBack callBack;
    private DuClickCallback clickCallback;
    private List<View> clickableViews = Collections.emptyList();

    public TrackableAd(AdData data) {
        this.data = data;
    }

    public AdData getAdData() {
        return data;
    }

    public AdData getTrackInfo() {
        return data;
    }

    @Override
    public void destroy() {
        unregisterView();
        callBack = null;
        clickCallback = null;
    }

    @Override
    public String getAdBody() {
        return data.shortDesc;
    }

    @Override
    public String getAdCallToAction() {
        return data.callToAction;
    }

    @Override
    public int getAdChannelType() {
        return CHANNEL_DU;
    }

    @Override
    public String getAdCoverImageUrl() {
        return data.imageUrl;
    }

    @Override
    public String getAdIconUrl() {
        return data.iconUrl;
    }

    @Override
    public String getAdSocialContext() {
        return null;
    }

    @Override
    public String getAdSource() {
        return "du";
    }

    @Override
    public float getAdStarRating() {
        return data.rating;
    }

    @Override
    public String getAdTitle() {
        return data.title;
    }

    @Override
    public String getId() {
        return data.url;
    }

    @Override
    public String getImpressionType() {
        return impressionType;
    }

    @Override
    public int getInctRank() {
        return -1;
    }

    @Override
    public Object getOrgAdData() {
        return data;
    }

    @Override
    public Object getRealData() {
        return data;
    }

    @Override
    public String getSourceType() {
        return "du";
    }

    @Override
    public DuVideoController getVideoController() {
        return null;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void registerViewForInteraction(View view) {
        registerViewForInteraction(view, Collections.singletonList(view));
    }

    @Override
    public void registerViewForInteraction(View view, List<View> views) {
        unregisterView();
        clickableViews = views;
        for (View v : views) {
            v.setOnClickListener(this::click);
        }
    }

    private void click(View v) {
        if (clickCallback != null) {
            clickCallback.onPreClick();
        }
        new StatsCollector(v.getContext()).handleClick(new StatsEvent(data, impressionType));
        if (callBack != null) {
            callBack.onAdClick();
        }
        if (clickCallback != null) {
            clickCallback.onFinish();
        }
    }

    @Override
    public void setImpressionType(String impressionType) {
        this.impressionType = impressionType;
    }

    @Override
    public void setMobulaAdListener(DuAdDataCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void setProcessClickUrlCallback(DuClickCallback callback) {
        clickCallback = callback;
    }

    @Override
    public void unregisterView() {
        for (View v : clickableViews) {
            v.setOnClickListener(null);
        }
        clickableViews = Collections.emptyList();
    }
}
