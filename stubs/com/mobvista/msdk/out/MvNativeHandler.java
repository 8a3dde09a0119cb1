// Stand-in for the Mobvista SDK's native ad handler (com.mobvista.msdk.out.MvNativeHandler): no ad network is
// reachable; a load hands out the campaigns of INVENTORY, which a caller (a test, or the start command) put in, later
// on the main looper, and reports no fill through onAdLoadError without one. A view registered for a campaign opens
// the campaign's link on a click.
package com.mobvista.msdk.out;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MvNativeHandler {
    /** The campaigns that a load hands out. */
    public static final List<Campaign> INVENTORY = new ArrayList<Campaign>();
    private NativeListener.NativeAdListener listener;

    public MvNativeHandler(Map<String, Object> properties, Context context) {
    }

    /** The properties of a handler for the ad unit. */
    public static Map<String, Object> getNativeProperties(String unitId) {
        Map<String, Object> properties = new HashMap<String, Object>();
        properties.put("unit_id", unitId);
        return properties;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        final List<Campaign> campaigns = new ArrayList<Campaign>(INVENTORY);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (campaigns.isEmpty()) {
                listener.onAdLoadError("no fill");
            } else {
                listener.onAdLoaded(campaigns, 0);
            }
        });
    }

    public void registerView(View view, Campaign campaign) {
        view.setOnClickListener(v -> v.getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(campaign.mClickUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
    }
}
