/*
 * Strategy that can return to an unloaded, unshown state so it can load again; attempts is a
 * public counter that nothing in this class changes.
 */
package com.duapps.ad.entity.strategy;

import android.content.Context;

/**
 * 可以重置的广告策略
 */
public abstract class ResettableAdStrategy<T> extends AdStrategy<T> {

    public int attempts;

    public ResettableAdStrategy(Context context, int adPosition, long timeout) {
        super(context, adPosition, timeout);
    }

    /**
     * 重置该策略的加载和展示状态
     */
    public void reset() {
        // Only loading and shown are cleared; ready, expired, loadTime and attempts keep their
        // values.
        loading = false;
        shown = false;
    }
}
