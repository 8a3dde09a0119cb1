/*
 * Handles the close button: it records the close event, posts message 4 to hide the banner, and
 * calls onDestory to stop all timers so no new ads or text changes are scheduled.
 */
package com.duapps.ad.banner;

import android.os.Message;
import android.view.View;

import com.duapps.ad.stats.AdStats2;

class CloseClickListener implements View.OnClickListener {
    final BannerAdView outer;

    CloseClickListener(BannerAdView bannerAdView) {
        outer = bannerAdView;
    }

    @Override
    public void onClick(View v) {
        AdStats2.reportBannerClose(outer.context, outer.positionId);
        // 点击关闭按钮，分之取消掉
        Message msg = Message.obtain();
        msg.what = 4;
        outer.handler.sendMessage(msg);
        outer.onDestory();
    }
}
