package com.s8.widget;

import android.content.Intent;
import android.view.View;

import com.calvetec.activities.CleanJunkActivity;

/** "Try deep clean" on the boost dialog: opens the junk clean screen in place of the dialog. */
final class GotoClearClickListener implements View.OnClickListener {
    final ClearAdDialogActivity activity;

    GotoClearClickListener(ClearAdDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, CleanJunkActivity.class));
        activity.finish();
    }
}
