package com.s8.widget;

/** The close button over a shown ad: closes the dialog. */
final class AdCloseClickListener extends CloseClickListener {
    AdCloseClickListener(ClearAdDialogActivity activity) {
        super(activity);
    }
}
