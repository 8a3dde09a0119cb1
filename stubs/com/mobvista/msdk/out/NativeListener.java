// Stand-in for the Mobvista SDK's native listeners (com.mobvista.msdk.out.NativeListener).
package com.mobvista.msdk.out;

import java.util.List;

public class NativeListener {
    public interface NativeAdListener {
        void onAdLoaded(List<Campaign> campaigns, int template);

        void onAdLoadError(String message);
    }
}
