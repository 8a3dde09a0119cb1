/*
 * Opens the offer behind the clicked view: the AdItem in the view's tag supplies the campaign id
 * and ad type. AdManager is told to stop and the system UI is hidden before the URL is built and
 * opened. The click is then reported with the log tag, and two tracking events are recorded.
 */
package com.galtanix.views;

import android.view.View;

import com.galtanix.manager.AdManager;
import com.galtanix.model.AdItem;
import com.galtanix.model.MobiOfferService;
import com.galtanix.util.AdEventTracker;

final class OfferTagClickListener implements View.OnClickListener {

    final LockScreenView lockScreenView ;

    OfferTagClickListener(LockScreenView lockScreenView) {
        this.lockScreenView = lockScreenView ;
    }

    @Override
    public void onClick(View v) {

        // The clicked view's tag must be an AdItem; a missing tag throws at campId.
        AdItem adItem = (AdItem) v.getTag();
        AdManager.getInstance(lockScreenView.getContext()).notifyStopped();
        lockScreenView.setSystemUiVisible(false);

        String url;
        String campaignId = String.valueOf(adItem.campId);

        String logTag;
        // Type 6 tags read 'y' plus MobiOfferService.suffix, type 8 tags read "8" plus the suffix,
        // and every other type reads 'm' plus the suffix. For type 8, only the bare suffix reaches
        // the URL builder.
        if (adItem.adType == 6) {
            logTag = 'y' + MobiOfferService.suffix;
            url = MobiOfferService.buildOfferUrl(lockScreenView.context, campaignId, logTag);
        } else if (adItem.adType == 8) {
            String suffix = MobiOfferService.suffix;
            logTag = adItem.adType + suffix;
            url = MobiOfferService.buildTypeEightUrl(lockScreenView.context, campaignId, suffix);
        } else {
            logTag = 'm' + MobiOfferService.suffix;
            url = MobiOfferService.buildMobiUrl(lockScreenView.context, campaignId, logTag);
        }

        MobiOfferService.openUrl(lockScreenView.getContext(), url);

        MobiOfferService.reportClick(adItem, lockScreenView.getContext(), logTag);

        AdEventTracker.track(lockScreenView.getContext(), "kkoffer_action_para", "click_open");

        AdEventTracker.track(lockScreenView.getContext(), "ad_yeah_api_click_para", "charging");
    }
}
