/*
 * Broadcast receiver that shows the eye-protection overlay when both the eye-protection and its
 * timing settings are on. It picks either a ColorViewManager window or a ColorViewToast, and
 * otherwise ends by calling Launcher.closeFolderAndEyeProtection on the launcher.
 */
package com.s8.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.galtanix.manager.AdManager;
import com.s8.launcher.setting.ColorViewManager;
import com.s8.launcher.setting.ColorViewToast;
import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.util.MiuiUtil;

final class Launcher$109 extends BroadcastReceiver {

	final Launcher launcher;

	Launcher$109(Launcher s8launcher) {
		launcher = s8launcher;
	}

	public final void onReceive(Context context, Intent intent) {
		boolean flag = SettingData.getEyeProtection(context);
		boolean timeing = SettingData.getProtectionTimeing(context);
		if (flag && timeing)
			if (!TextUtils.equals("Xiaomi", Build.BRAND) || MiuiUtil.getMiuiVersion() != 8
					|| Utilities.ATLEAST_NOUGAT_MR1) {
				// Without float-window permission the eye-protection setting is switched off and
				// the method returns early, which skips the closeFolderAndEyeProtection call at the end.
				if (TextUtils.equals("Xiaomi", Build.BRAND)
						&& (MiuiUtil.getMiuiVersion() > 8 || Utilities.ATLEAST_NOUGAT_MR1)
						&& !MiuiUtil
								.checkFloatWindowPermission(context)) {
					SettingData.setEyeProtection(context,
							false);
					return;
				}
				if (Utilities.ATLEAST_NOUGAT_MR1 && !AdManager.hasFloatWindowPermission(context)) {
					SettingData.setEyeProtection(context,
							false);
					return;
				}
				// Only one overlay holder is kept: the window path clears mEyeViewToast and the
				// toast path clears mManager, each creating its own instance lazily.
				if (launcher.mManager == null)
					launcher.mManager = ColorViewManager
							.getInstance(context);
				launcher.mEyeViewToast = null;
				launcher.mManager.addView();
			} else {
				if (launcher.mEyeViewToast == null)
					launcher.mEyeViewToast = ColorViewToast
							.getInstance(context);
				launcher.mManager = null;
				launcher.mEyeViewToast.addView();
			}
		Launcher.closeFolderAndEyeProtection(launcher, launcher);
	}
}
