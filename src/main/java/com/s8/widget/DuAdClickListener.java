package com.s8.widget;

/** A click on the DU ad: the ad opens its page, and the dialog closes. */
final class DuAdClickListener extends CloseClickListener {
    DuAdClickListener(ClearAdDialogActivity activity) {
        super(activity);
    }
}
