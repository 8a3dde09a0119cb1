/*
 * Makes one pass at showing an ad on the LockScreenView, choosing the source from the static
 * AdManager.adCounter, which keeps its value between runs. After the disabled and shouldShowAd
 * checks, it makes sure FacebookAdManager holds a placement id. It then tries up to five slots,
 * bumping the counter after each, until one reports success.
 */
package com.galtanix.views;

import android.text.TextUtils;

import com.report.log.ActionLogger;
import com.galtanix.manager.AdManager;
import com.galtanix.util.AdEventTracker;
import com.lib.ch.ChargingVersionService;
import com.lib.facebookad.FacebookAdManager;

import java.util.Random;

final class AdShowTask implements Runnable {

    final LockScreenView lockScreenView ;

    AdShowTask(LockScreenView lockScreenView) {
        this.lockScreenView = lockScreenView ;
    }

    @Override
    public void run() {

        if (AdManager.isDisabled(lockScreenView.context)) {
            return;
        }

        if ( !ChargingVersionService.shouldShowAd(lockScreenView.context, "ad_charging_afthour_0100")) {
            return ;
        }

        // A zero counter is reseeded to 0 or 1, so a fresh rotation starts at either the Facebook
        // slot (0) or slot 1.
        if(AdManager.adCounter == 0) {
            AdManager.adCounter = new Random().nextInt(2);
        }



        String placementId = FacebookAdManager.getPlacementId();

        // An empty or "0" id is replaced by the ad-unit value unless that value is also "0", in
        // which case getChargingFBPid is used; the id is then reread.
        if(TextUtils.isEmpty(placementId) || TextUtils.equals("0", placementId))
        {
            if(!TextUtils.equals(ChargingVersionService.getFacebookAdUnite(lockScreenView.context), "0"))
            {
                FacebookAdManager.setPlacementId(ChargingVersionService.getFacebookAdUnite(lockScreenView.context));
            }
            else
            {
                FacebookAdManager.setPlacementId(ChargingVersionService.getChargingFBPid(lockScreenView.context));
            }

            placementId = FacebookAdManager.getPlacementId();
        }


        boolean result = false;
        boolean onlyShowFBAd = ChargingVersionService.isOnlyShowFBAd(lockScreenView.context);




        // Try up to five ad sources, rotating by the shared counter, until one is shown.
        for (int i = 0; i < 5 && (!result); i++) {

            // The slot is counter % 5. Slots 1 to 4 run here unless only Facebook is allowed, and
            // slot 0 also lands here when the id is "0". For example, counter 7 gives slot 2, the
            // recommend ad.
            if (!onlyShowFBAd && (AdManager.adCounter % 5 != 0 || TextUtils.equals(placementId, "0"))) {


                if ((AdManager.adCounter % 5 == 1) && LockScreenView.isAdAllowedInCountry(lockScreenView.context)) {
                    result = lockScreenView.loadBatAd();
                } else if ((AdManager.adCounter % 5 == 2) &&LockScreenView.isAdAllowedInCountry(lockScreenView.context)) {

                    result = lockScreenView.loadRecommendAd();

                    if(result)
                    {
                        AdEventTracker.track(lockScreenView.context, "ad_yeah_api_refresh_para", "charging");
                    }
                } else if ((AdManager.adCounter % 5 == 3)) {
                    // Slots 3 and 4 always fail, so the loop moves on to the next slot.
                    result = false;
                } else if ((AdManager.adCounter % 5 == 4)) {
                    result = false;
                }


            } else {


                // The placeholder is used when the ad-unit value is "0" and isFacebookAdCache is
                // false; otherwise a live ad is attempted.
                if(TextUtils.equals(ChargingVersionService.getFacebookAdUnite(lockScreenView.context), "0") && !ChargingVersionService.isFacebookAdCache(lockScreenView.context))
                {
                   result = LockScreenView.showFacebookAdPlaceholder(lockScreenView);
                }
                else
                {
                    result = LockScreenView.showFacebookAd(lockScreenView);
                }

                if(result)
                {
                    ActionLogger.log(lockScreenView.context, "fbcharging_show_has_or_no_fbad_para ", "has");
                    AdEventTracker.track(lockScreenView.context, "ad_fb_show_para", "charging");
                }
                else
                {
                    ActionLogger.log(lockScreenView.context, "fbcharging_show_has_or_no_fbad_para ", "no");
                }

                // Only a single Facebook attempt when no other source is allowed.
                if(onlyShowFBAd) {
                    // After the loop's i++ this makes i equal 5, which ends the loop even when
                    // result is false.
                    i = 4;
                }
            }


            // The counter is incremented on success too, so the next run begins at the following
            // slot.
            AdManager.adCounter++;
        }
    }
}
