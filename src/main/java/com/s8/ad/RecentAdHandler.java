/*
 * Handles message 1001 from RecentAdManager.requestAd: if the request is still LOADING five
 * minutes later, state goes back to IDLE so getCachedAd can request again once the interval
 * allows; other states are untouched.
 */
package com.s8.ad;

import android.os.Handler;
import android.os.Message;

final class RecentAdHandler extends Handler {
    final RecentAdManager manager;

    RecentAdHandler(RecentAdManager manager) {
        this.manager = manager;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1001:
                if (this.manager.state == RecentAdState.LOADING) {
                    String str = RecentAdManager.TAG;
                    this.manager.state = RecentAdState.IDLE;
                    return;
                }
                return;
            default:
                return;
        }
    }
}
