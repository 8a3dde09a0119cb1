/*
 * Base ad strategy that holds a context, an ad position (checked by AppUtils.checkAdPosition in
 * the constructor), a timeout and volatile loading, ready, shown and expired flags. Its built-in
 * callback passes SDK click and error events to the listener. Subclasses override getAd,
 * getAdType, getPriority and onStart, whose defaults return null or 0 or do nothing.
 */
package com.duapps.ad.entity.strategy;

import android.content.Context;

import com.duapps.ad.AdError;
import com.duapps.ad.DuAdDataCallBack;
import com.duapps.ad.internal.utils.AppUtils;

/**
 * 内部广告策略的基类，描述一个广告策略
 */
public class AdStrategy<T> {
    protected AdStrategyListener listener;
    /**
     * 广告策略是否启用，启用时才回调错误
     */
    boolean enabled;
    public long timeout;
    /**
     * 广告策略对应的广告位
     */
    public int adPosition;
    public Context context;
    public int retryCount;
    /**
     * 该策略的额外标识符
     */
    public String extraKey;
    public volatile boolean loading;
    public volatile boolean ready;
    public volatile boolean shown;
    public volatile boolean expired;
    public long loadTime;

    /**
     * Clicks reach the listener whenever one is set, while the loaded ad is ignored here.
     */
    public DuAdDataCallBack callback = new DuAdDataCallBack() {
        @Override
        public void onAdClick() {
            if (listener != null) {
                listener.onAdClick(AdStrategy.this);
            }
        }

        @Override
        public void onAdError(AdError adError) {
            // enabled starts false, so errors are dropped until setEnabled(true) is called.
            if (listener != null && enabled) {
                listener.onAdError(AdStrategy.this, adError);
            }
        }

        @Override
        public void onAdLoaded(NativeAd nativeAd) {
            //do nothing
        }
    };

    public AdStrategy(Context context, int adPosition, long timeout) {
        // Delegates with an empty extraKey.
        this(context, adPosition, timeout, "");
    }

    public AdStrategy(Context context, int adPosition, long timeout, String extraKey) {
        this.timeout = timeout;
        this.context = context;
        this.adPosition = adPosition;
        this.extraKey = extraKey;
        AppUtils.checkAdPosition(adPosition);
    }

    public int getAdType() {
        return 0;
    }

    public void setListener(AdStrategyListener listener) {
        this.listener = listener;
    }

    public void onStart() {
    }

    public T getAd() {
        return null;
    }

    public int getPriority() {
        return 0;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
