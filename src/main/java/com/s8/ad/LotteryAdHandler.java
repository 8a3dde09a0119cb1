package com.s8.ad;

import android.os.Handler;
import android.os.Message;

/**
 * Handles message 1001 sent by LotteryAdManager.requestAd: a request still LOADING five minutes
 * later is reset to IDLE so the next getAd retries, and other codes or states change nothing.
 */
final class LotteryAdHandler extends Handler {
    final LotteryAdManager manager;

    LotteryAdHandler(LotteryAdManager manager) {
        this.manager = manager;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1001:
                if (this.manager.state == LotteryAdState.LOADING) {
                    String str = LotteryAdManager.TAG;
                    this.manager.state = LotteryAdState.IDLE;
                    return;
                }
                return;
        }
    }
}
