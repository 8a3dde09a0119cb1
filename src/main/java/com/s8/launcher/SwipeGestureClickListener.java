/*
 * Confirms turning on the swipe-down gesture from a dialog: enables gestures, stores the
 * swipe-down action and checks the matching box before closing the dialog.
 */
package com.s8.launcher;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.view.View;

import com.s8.launcher.dialog.MaterialDialog;
import com.s8.launcher.setting.data.SettingData;

final class SwipeGestureClickListener implements View.OnClickListener {
    final Context context;
    final CheckBoxPreference swipeDownPref;
    final MaterialDialog dialog;

    SwipeGestureClickListener(Context context, CheckBoxPreference checkBoxPreference, MaterialDialog materialDialog) {
        this.context = context;
        this.swipeDownPref = checkBoxPreference;
        this.dialog = materialDialog;
    }

    @Override
    public final void onClick(View view) {
        // mSwipeGestureOn is a static field, so this switches gestures on for every Workspace at
        // once.
        Workspace.mSwipeGestureOn = true;
        // Stores action value "1" under the key "pref_guesture_swipe_down".
        SettingData.setGuestureAction(this.context, "pref_guesture_swipe_down", "1");
        this.swipeDownPref.setChecked(true);
        this.dialog.dismiss();
    }
}
