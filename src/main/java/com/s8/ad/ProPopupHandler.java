package com.s8.ad;

import android.os.Handler;
import android.os.Message;

/**
 * Handles message 1001 from ProPopupAdManager.requestAd: a request still LOADING five minutes
 * later is returned to IDLE so the next getAd can request again, and other states are left
 * untouched.
 */
final class ProPopupHandler extends Handler {
    final ProPopupAdManager manager;

    ProPopupHandler(ProPopupAdManager manager) {
        this.manager = manager;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1001:
                if (this.manager.state == ProPopupAdState.LOADING) {
                    String str = ProPopupAdManager.TAG;
                    this.manager.state = ProPopupAdState.IDLE;
                    return;
                }
                return;
            default:
                return;
        }
    }
}
