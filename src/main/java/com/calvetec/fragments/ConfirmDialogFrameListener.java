package com.calvetec.fragments;

import android.app.Dialog;
import android.view.View;

/**
 * The dialog's cancel side: closes it.
 */
final class ConfirmDialogFrameListener implements View.OnClickListener {
    private final Dialog dialog;

    ConfirmDialogFrameListener(AdvancedFragment fragment, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
