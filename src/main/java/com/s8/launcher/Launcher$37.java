package com.s8.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.s8.launcher.data.DrawerSortByFavoriteManager;
import com.s8.launcher.setting.data.SettingData;

final class Launcher$37 extends BroadcastReceiver {
	final Launcher launcher;

	Launcher$37(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("android.intent.action.SCREEN_OFF".equals(action)) {
			launcher.mUserPresent = false;
			launcher.mDragLayer.clearAllResizeFrames();
			launcher.updateRunning();
			if ((launcher.mAppsCustomizeTabHost != null)
					&& (launcher.mWorkspace != null)
					&& (launcher.mPendingAddInfo.container == -1L)) {
				launcher.showWorkspace(false);
			}
			if (SettingData
					.getDesktopLockDesktop(launcher)) {
				SettingData.setDesktopUnLockDesktop(launcher, false);
				launcher.isAlreadyOpenLockDialog[0] = false;
			}
			if (launcher.isSortFavorite) {
				DrawerSortByFavoriteManager.getInstance(launcher)
						.checkIfNeedRefreshDrawerList();
			}
			Launcher.closeFolderAndEyeProtection(launcher, launcher);
		} else if ("android.intent.action.USER_PRESENT".equals(action)) {
			launcher.mUserPresent = true;
			launcher.updateRunning();
		}

	}
}
