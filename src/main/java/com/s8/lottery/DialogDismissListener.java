/*
 * Each time the dialog is dismissed, reschedules the activity's delayed runnable to run five
 * seconds later.
 */
package com.s8.lottery;

import android.content.DialogInterface;

final class DialogDismissListener
    implements android.content.DialogInterface.OnDismissListener
{
    final LotteryActivity activity;

    DialogDismissListener(LotteryActivity lotteryactivity)
    {
        activity = lotteryactivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialoginterface)
    {
        // Removing first keeps a single pending post, so repeated dismissals restart the 5000 ms
        // wait instead of queueing several runs.
        activity.handler.removeCallbacks(activity.delayedRunnable);
        activity.handler.postDelayed(activity.delayedRunnable, 5000L);
    }
}
