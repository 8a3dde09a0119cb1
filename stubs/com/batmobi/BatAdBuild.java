// Stand-in for the Batmobi ad SDK (com.batmobi): a load request, its placement and the listener that hears of it.
package com.batmobi;

import android.content.Context;

public class BatAdBuild {
    final String placementId;
    final IAdListener listener;

    BatAdBuild(String placementId, IAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public static class Builder {
        private final String mPlacementId;
        private final IAdListener mListener;

        public Builder(Context context, String placementId, int adType, IAdListener listener) {
            mPlacementId = placementId;
            mListener = listener;
        }

        /** The creative sizes asked for; every ad of the inventory fits. */
        public Builder setCreatives(String... sizes) {
            return this;
        }

        public BatAdBuild build() {
            return new BatAdBuild(mPlacementId, mListener);
        }
    }
}
