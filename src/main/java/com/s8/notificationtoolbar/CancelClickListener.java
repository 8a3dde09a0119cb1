/*
 * Closes the screen without saving, so the stored slot string stays unchanged. It casts the
 * activity's context field to Activity, so that field must hold the activity itself.
 */
package com.s8.notificationtoolbar;

import android.app.Activity;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final NotificationToolbarMoreActivity activity;

    CancelClickListener(NotificationToolbarMoreActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ((Activity)this.activity.context).finish();
    }
}
