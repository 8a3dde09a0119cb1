package com.s8.widget;

import com.pridefen.ads.core.MultiAdsEventListener;

/** The pridefen SDK's ad events while the dialog shows an ad; the dialog clears it again when it is destroyed. */
final class YeahAdsEventListener implements MultiAdsEventListener {
    final ClearAdDialogActivity activity;

    YeahAdsEventListener(ClearAdDialogActivity activity) {
        this.activity = activity;
    }
}
