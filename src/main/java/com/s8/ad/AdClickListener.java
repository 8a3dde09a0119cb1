/*
 * Adapts the com.facebook.ads.i listener to AdClickCallback by forwarding clicks to the callback
 * given at construction, while load, error and impression events are ignored.
 */
package com.s8.ad;

public final class AdClickListener implements com.facebook.ads.i {
    private AdClickCallback callback;

    public AdClickListener(AdClickCallback callback) {
        this.callback = callback;
    }

    @Override // com.facebook.ads.i
    public final void onAdClicked(com.facebook.ads.a_2 ad) {
        // No null check: a null callback throws NullPointerException on the first click.
        callback.onAdClick();
    }

    @Override // com.facebook.ads.i
    public final void onAdLoaded(com.facebook.ads.a_2 ad) {
        
    }

    @Override // com.facebook.ads.i
    public final void onError(com.facebook.ads.a_2 ad, com.facebook.ads.h error) {
        
    }

    @Override // com.facebook.ads.i
    public final void onLoggingImpression(com.facebook.ads.a_2 ad) {
        
    }
}
