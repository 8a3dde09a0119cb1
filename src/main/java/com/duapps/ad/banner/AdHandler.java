/*
 * Runs every banner state change on the handler's own thread, driven by integer codes posted from
 * the timer tasks, callbacks and BannerAdView itself: 1 shows a freshly loaded ad, 2 advances the
 * description by one line, 3 restarts rotation after a refill, 4 hides the banner, 5 shows it
 * again if nothing hid it meanwhile, and 6 and 7 come from click callbacks. The timer tasks post
 * here to change views instead of changing them from their own threads.
 */
package com.duapps.ad.banner;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.duapps.ad.base.AdLog;

import java.util.ArrayList;

class AdHandler extends Handler {
    final BannerAdView outer;

    AdHandler(BannerAdView bannerAdView) {
        outer = bannerAdView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Message 1 carries the new DuNativeAd in obj and is posted by AdRefreshTask.
        if (msg.what == 1) {
            // 原来有内容时先清除文案
            if (null != outer.descList && outer.descList.size() > 0) {
                outer.resetDescList();
            }
            outer.addAd(msg);
            //每刷新到一个新view,重启文案交换
            outer.stopSwitcher();
            outer.startSwitcher();
            outer.showAfterDelay();

        } else if (msg.what == 2) {
            if (null == outer.descList || outer.descList.size() <= 0) {
                // 按行拆分描述文案
                outer.descList = (ArrayList) outer.splitLines(outer.switcherTextView);
            }
            if (null != outer.descList && outer.descList.size() > 0) {

                AdLog.debug("BannerAdView", "mSwitcherCount:" + outer.switcherCount + ",mDescStrList.size():" + outer.descList.size());
                outer.switcherCount++;
                if (outer.descList.size() > 1) {
                    if (outer.switcher != null) {
                        String descStrT = outer.descList.get((outer.switcherCount) % (outer.descList.size()));
                        if (!TextUtils.isEmpty(descStrT)) {
                            outer.switcher.setText(descStrT);
                        }
                    }
                    // stopSwitcher in message 1 leaves switcherPaused true, so the first
                    // multi-line tick after a new ad clears it and restarts the timer from zero.
                    if (outer.switcherPaused) {
                        outer.switcherPaused = false;
                        outer.startSwitcher();
                    }
                } else {
                    // A single-line description has nothing to rotate.
                    outer.stopSwitcher();
                }
            }
        } else if (msg.what == 3) {
            AdLog.debug("BannerAdView", "refill ad");
            outer.startAutoPlay();
        } else if (msg.what == 4) {
            outer.visible = false;
            outer.setVisibility(View.GONE);
        } else if (msg.what == 5) {
            // 延迟一段时间后再判断是否可见
            if (outer.visible) {
                outer.setVisibility(View.VISIBLE);
            }
        } else if (msg.what == 6) {
            // 点击回调消息，不做处理
        } else if (msg.what == 7) {
            // 点击回调消息，不做处理
        }
    }
}
