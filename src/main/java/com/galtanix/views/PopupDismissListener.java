/*
 * Click handler that closes the given popup and turns ads off through OfferSettings. It then
 * records the disable event and calls AdManager notifyStopped followed by notifyStarted.
 */
package com.galtanix.views;

import android.view.View;
import android.widget.PopupWindow;

import com.galtanix.manager.AdManager;
import com.galtanix.model.OfferSettings;
import com.galtanix.util.AdEventTracker;

final class PopupDismissListener implements View.OnClickListener {

    final LockScreenView lockScreenView ;
    final PopupWindow popupWindow ;

    PopupDismissListener(LockScreenView lockScreenView, PopupWindow popupWindow) {
        this.lockScreenView = lockScreenView ;
        this.popupWindow = popupWindow ;

    }

    @Override
    public void onClick(View v) {
        // Any exception is swallowed, and once a step throws, the later steps are skipped; for
        // example, a failed dismiss leaves ads enabled.
        try {
            popupWindow.dismiss();
            OfferSettings.setAdEnabled(lockScreenView.context, false);
            AdEventTracker.track(lockScreenView.context, "ad_charging_disable_para", "top-right");
            AdManager.getInstance(lockScreenView.getContext()).notifyStopped();
            AdManager.getInstance(lockScreenView.context).notifyStarted();
        } catch (Exception ignored) {
        }

    }
}
