package com.calvetec.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * Opens the accessibility settings, where the user turns the service on; the return comes back
 * with request code 1.
 */
final class AccessibilityDialogButtonListener implements View.OnClickListener {
    private final AdvancedFragment fragment;
    private final Dialog dialog;

    AccessibilityDialogButtonListener(AdvancedFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        fragment.startActivityForResult(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS), 1);
    }
}
