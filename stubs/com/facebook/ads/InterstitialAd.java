// Stand-in for the Facebook Audience Network SDK's interstitial (com.facebook.ads.InterstitialAd, with the SDK's
// obfuscated method names): no ad network is reachable; a load (a()) takes an ad of INVENTORY, which a caller (a
// test, or the start command) put in, later on the main looper, and reports no fill (1001) without one. show (d())
// opens AudienceNetworkActivity with the ad.
package com.facebook.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.duapps.ad.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class InterstitialAd implements Ad {
    public static final List<ad> INVENTORY = new ArrayList<ad>();
    /** Interstitials on screen, by the id that their activity gets. */
    static final Map<String, InterstitialAd> SHOWING = new ConcurrentHashMap<String, InterstitialAd>();
    private static int next;
    private final Context context;
    private final String placementId;
    private InterstitialAdListener listener;
    ad loaded;
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad. */
    public void a() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (INVENTORY.isEmpty()) {
                listener.onError(this, new AdError(1001, "No fill for " + placementId));
            } else {
                loaded = INVENTORY.get(next++ % INVENTORY.size());
                listener.onAdLoaded(this);
            }
        });
    }

    /** Destroys the ad. */
    public void b() {
        destroyed = true;
        loaded = null;
    }

    /** Whether an ad is loaded. */
    public boolean c() {
        return loaded != null;
    }

    /** Shows the loaded ad; false when there is none. */
    public boolean d() {
        if (loaded == null) {
            return false;
        }
        String id = UUID.randomUUID().toString();
        SHOWING.put(id, this);
        context.startActivity(new Intent(context, AudienceNetworkActivity.class).putExtra("uniqueId", id)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }

    void displayed() {
        listener.onInterstitialDisplayed(this);
        listener.onLoggingImpression(this);
    }

    void clicked() {
        listener.onAdClicked(this);
    }

    void dismissed(String id) {
        SHOWING.remove(id);
        listener.onInterstitialDismissed(this);
    }
}
