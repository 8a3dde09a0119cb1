/*
 * Handles the delayed message 1001 sent by ChargingPopupAd.requestAd: a request still LOADING when
 * it arrives is set back to IDLE so the next getAd can try again, and any other state is left as
 * it is.
 */
package com.s8.ad;

import android.os.Handler;
import android.os.Message;

final class ChargingPopupHandler extends Handler {
    final ChargingPopupAd manager;

    ChargingPopupHandler(ChargingPopupAd manager) {
        this.manager = manager;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1001:
                if (this.manager.state == ChargingPopupAdState.LOADING) {
                    String str = ChargingPopupAd.TAG;
                    this.manager.state = ChargingPopupAdState.IDLE;
                    return;
                }
                return;
            default:
                return;
        }
    }
}
