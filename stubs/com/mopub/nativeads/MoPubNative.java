// Stand-in for the MoPub SDK's native ad loader (com.mopub.nativeads.MoPubNative): no ad network is reachable; a
// request fills only from the inventory that a caller (a test, or the start command) put in, an ad in turn, later
// on the main looper, and reports no fill through onNativeFail without one.
package com.mopub.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class MoPubNative {
    /** The ads that requests hand out. */
    public static final List<NativeAd> INVENTORY = new ArrayList<NativeAd>();

    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }

    private MoPubNativeNetworkListener mListener;
    private MoPubStaticNativeAdRenderer mRenderer;
    private int mNext;

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        mListener = listener;
    }

    public void registerAdRenderer(MoPubStaticNativeAdRenderer renderer) {
        mRenderer = renderer;
    }

    public void makeRequest() {
        makeRequest(null);
    }

    /** requestParameters: the request's targeting; none is used here. */
    public void makeRequest(Object requestParameters) {
        final NativeAd ad = INVENTORY.isEmpty() ? null : INVENTORY.get(mNext++ % INVENTORY.size());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener == null) {
                return;
            }
            if (ad == null) {
                mListener.onNativeFail(NativeErrorCode.NETWORK_NO_FILL);
            } else {
                ad.mRenderer = mRenderer;
                mListener.onNativeLoad(ad);
            }
        });
    }

    /** Ends the loader: a request still pending reports nothing. */
    public void destroy() {
        mListener = null;
    }
}
