// Stand-in for the Facebook Audience Network SDK's receiver of a shown interstitial's events (obfuscated as
// com.facebook.ads.internal.adapters.s): the full-screen ad activity broadcasts them locally under the ad's unique
// id, and it passes them to the adapter's listener.
package com.facebook.ads.internal.adapters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

public class s extends BroadcastReceiver {
    public static final String CLICKED = "com.facebook.ads.interstitial.clicked:";
    public static final String IMPRESSION = "com.facebook.ads.interstitial.impression.logged:";

    private final Context mContext;
    private final String mId;
    private final e mListener;

    public s(Context context, String uniqueId, d adapter, e listener) {
        mContext = context;
        mId = uniqueId;
        mListener = listener;
    }

    /** Starts taking the events. */
    public void a() {
        IntentFilter filter = new IntentFilter(CLICKED + mId);
        filter.addAction(IMPRESSION + mId);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(this, filter);
    }

    /** Stops. */
    public void b() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mListener == null) {
            return;
        }
        if (intent.getAction().equals(CLICKED + mId)) {
            mListener.a(intent.getStringExtra("url"));
        } else {
            mListener.a();
        }
    }
}
