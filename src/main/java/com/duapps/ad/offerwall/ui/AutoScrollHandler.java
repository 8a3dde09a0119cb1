/*
 * Drives the banner's automatic paging. Message 0 moves the owner's pager one page forward with
 * animation. Message 1 only schedules that move. Either message reschedules message 0 after 5000
 * ms while auto-scroll is enabled and the banner is untouched.
 */
package com.duapps.ad.offerwall.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 处理滑动消息的Handler
 * what 0: 翻到下一页; what 1: 延迟后开始自动翻页
 */
class AutoScrollHandler extends Handler {

    final BannerView owner;

    AutoScrollHandler(BannerView owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        removeMessages(msg.what);
        if (msg.what == 0) {
            owner.pager.setCurrentItem(owner.pager.getCurrentItem() + 1, true);

            if (owner.autoScrollEnabled && !owner.touched) {
                sendEmptyMessageDelayed(0, 5000L);
            }
        } else if (msg.what == 1) {
            if (owner.autoScrollEnabled && !owner.touched) {
                sendEmptyMessageDelayed(0, 5000L);
            }
        }
    }
}
