/*
 * On click, dismisses the activity's dialog only if it is showing, so a click on an already closed
 * dialog does nothing.
 */
package com.s8.lottery;

import android.view.View;

final class DialogDismissClickListener
    implements android.view.View.OnClickListener
{
    final LotteryActivity activity;

    DialogDismissClickListener(LotteryActivity lotteryactivity)
    {
        activity = lotteryactivity;
    }

    @Override
    public final void onClick(View view)
    {
        if(activity.dialog.isShowing())
            activity.dialog.dismiss();
    }
}
