package com.calvetec.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.calvetec.battery.MyAccessibilityService;

/**
 * Stops the checked apps: with the accessibility service on, opens App info for each (the
 * service presses force stop there); with it off, opens the accessibility settings first.
 */
final class ConfirmDialogButtonListener implements View.OnClickListener {
    private final AdvancedFragment fragment;
    private final Dialog dialog;

    ConfirmDialogButtonListener(AdvancedFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (AdvancedFragment.isAccessibilityServiceEnabled(fragment.activity)) {
            AdvancedFragment.openCheckedAppDetails(fragment);
            MyAccessibilityService.stopApps(fragment.checkedItems.size());
        } else {
            fragment.startActivityForResult(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS), 1);
        }
    }
}
