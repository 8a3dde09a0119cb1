/*
 * Runs on switcherTimer every 3000 ms and posts message 2 after 2000 ms to show the next line.
 */
package com.duapps.ad.banner;

/**
 * 执行文案切换线程
 */
class SwitcherTask implements Runnable {

    final BannerAdView outer;

    SwitcherTask(BannerAdView bannerAdView) {
        outer = bannerAdView;
    }

    @Override
    public void run() {
        outer.handler.sendEmptyMessageDelayed(2, 2000);
    }
}
