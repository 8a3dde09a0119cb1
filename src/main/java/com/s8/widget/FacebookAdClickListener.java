package com.s8.widget;

/** A click on the Facebook ad: the ad opens its page, and the dialog closes. */
final class FacebookAdClickListener extends CloseClickListener {
    FacebookAdClickListener(ClearAdDialogActivity activity) {
        super(activity);
    }
}
