/*
 * Runs on refillTimer every 30 minutes and posts message 3 after 2000 ms, which restarts ad
 * rotation.
 */
package com.duapps.ad.banner;

/**
 * 重新拉取线程控制
 */
class RefillTask implements Runnable {

    final BannerAdView outer;

    RefillTask(BannerAdView bannerAdView) {
        outer = bannerAdView;
    }

    @Override
    public void run() {
        outer.handler.sendEmptyMessageDelayed(3, 2000);
    }
}
