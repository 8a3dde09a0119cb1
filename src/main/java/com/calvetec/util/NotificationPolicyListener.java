/*
 * Dialog button handler that opens the system screen for granting notification policy access. The
 * new-task flag is needed because the stored Context may not be an Activity, and starting an
 * activity from such a context requires it.
 */
package com.calvetec.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class NotificationPolicyListener implements DialogInterface.OnClickListener {
	final Context context;


    NotificationPolicyListener(Context context) {
		this.context = context;
	}

	@Override
    public final void onClick(DialogInterface dialog,int which) {
        //执行进入权限设置界面
        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
