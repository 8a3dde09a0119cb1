package com.calvetec.fragments;

import android.app.Dialog;
import android.view.View;

/**
 * The dialog's cancel side: closes it.
 */
final class AccessibilityDialogFrameListener implements View.OnClickListener {
    private final Dialog dialog;

    AccessibilityDialogFrameListener(AdvancedFragment fragment, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
