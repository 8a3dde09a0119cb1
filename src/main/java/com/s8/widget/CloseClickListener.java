package com.s8.widget;

import android.view.View;

/** The close button before an ad is shown: closes the dialog. The dialog's other closing clicks extend it. */
class CloseClickListener implements View.OnClickListener {
    final ClearAdDialogActivity activity;

    CloseClickListener(ClearAdDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
