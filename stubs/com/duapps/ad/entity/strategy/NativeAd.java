// Stand-in for the DU ad SDK's ad (com.duapps.ad.entity.strategy.NativeAd): what an ad of any source answers.
package com.duapps.ad.entity.strategy;

import android.view.View;

import com.duapps.ad.DuAdDataCallBack;
import com.duapps.ad.DuClickCallback;
import com.duapps.ad.entity.video.DuVideoController;

import java.util.List;

public interface NativeAd {
    void destroy();

    String getAdBody();

    String getAdCallToAction();

    int getAdChannelType();

    String getAdCoverImageUrl();

    String getAdIconUrl();

    String getAdSocialContext();

    String getAdSource();

    float getAdStarRating();

    String getAdTitle();

    String getId();

    String getImpressionType();

    int getInctRank();

    Object getOrgAdData();

    Object getRealData();

    String getSourceType();

    DuVideoController getVideoController();

    boolean isValid();

    void registerViewForInteraction(View view);

    void registerViewForInteraction(View view, List<View> clickableViews);

    void setImpressionType(String impressionType);

    void setMobulaAdListener(DuAdDataCallBack callBack);

    void setProcessClickUrlCallback(DuClickCallback callback);

    void unregisterView();
}
