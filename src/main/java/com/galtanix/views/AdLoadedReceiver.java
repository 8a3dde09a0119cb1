/*
 * Handles a broadcast by taking the next entry from FacebookAdManager's ad list, binding it into
 * the owning LockScreenView's facebookAdView, and then refreshing that view's adapter.
 */
package com.galtanix.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.facebook.ads.ad;
import com.facebook.ads.au;
import com.lib.facebookad.FacebookAdManager;

final class AdLoadedReceiver extends BroadcastReceiver {

    final LockScreenView lockScreenView ;

    AdLoadedReceiver(LockScreenView lockScreenView) {
        this.lockScreenView = lockScreenView ;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        au adList = FacebookAdManager.getInstance(context).getAdList();

        // Without an ad view the broadcast is dropped and nothing is bound, even though the list
        // has already been fetched.
        if( lockScreenView.facebookAdView == null ) {
            return;
        }

        if (adList != null && adList.b() > 0) {
            //        Get the next ad

            ad loadedAd = adList.c();

            lockScreenView.facebookAdView.bindFacebookAd(loadedAd, context);

            //        Update new ads
            if(lockScreenView.adapter != null ) {
                try {
                    // Any exception from the refresh is swallowed, so the ad stays bound even if
                    // the list redraw fails.
                    lockScreenView.adapter.notifyDataSetChanged();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
