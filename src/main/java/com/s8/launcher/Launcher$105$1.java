/*
 * Callback for an image load. When the bitmap arrives, it builds an ad shortcut from the enclosing
 * task's ad info, places it in the first free 1x1 cell of the workspace page at index 1, and saves
 * it to the launcher database. It then records the desktop ad time. A failed load does nothing.
 */
package com.s8.launcher;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.a.a.bh;
import com.lib.ch.ChargingVersionService;
import com.s8.ad.AdShortcutInfo;

final class Launcher$105$1 implements bh {

	final Launcher$105 parent;

	Launcher$105$1(Launcher$105 pThis) {
		parent = pThis;
	}

	public final void onBitmapFailed$130e17e7() {

	}

	public final void onBitmapLoaded$dc1124d(Bitmap bitmap) {

		AdShortcutInfo shortcut = new AdShortcutInfo();
		shortcut.adType = parent.adInfo.adType;
		shortcut.adSource = parent.adInfo.adSource;
		shortcut.adId = parent.adInfo.adId;
		shortcut.adUrl = parent.adInfo.adUrl;
		shortcut.title = parent.adInfo.title;
		shortcut.spanX = 1;
		shortcut.spanY = 1;
		shortcut.packageName = parent.json.optString("pkg_name", "");
		// The target is page index 1. If that screen is missing or has no free 1x1 cell, the
		// method returns before anything is created, saved or timed.
		long l = parent.launcher.mWorkspace.getScreenIdForPageIndex(1);
		CellLayout cellLayout = parent.launcher.mWorkspace
				.getScreenWithId(l);
		int ai[] = new int[2];
		if (cellLayout == null
				|| !cellLayout.findCellForSpan(ai, 1, 1))
			return;
		// If building the intent throws, the trace is printed and the shortcut is still added
		// without the intent set here.
		try {
			Intent intent = Intent.parseUri(
					(new StringBuilder())
							.append(parent.launcher.getPackageName())
							.append("://kk_ad_first/").toString(), 0);
			// 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK.
			intent.setFlags(0x10000000);
			shortcut.intent = intent;
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		shortcut.cellX = ai[0];
		shortcut.cellY = ai[1];
		shortcut.container = -100L;
		shortcut.screenId = l;
		// The icon is the loaded bitmap with the title attached by the icon cache, passed through
		// Utilities.createIconBitmap and then given the ad badge by Utilities.addAdIcon.
		Bitmap iconBitmap = Utilities.createIconBitmap(
				parent.launcher.mIconCache.attachBelowUponBitmapDrawable(
						new BitmapDrawable(bitmap), shortcut.title.toString()),
				parent.launcher.getApplicationContext());
		shortcut.setIcon(Utilities.addAdIcon(parent.launcher.getApplicationContext(),
				iconBitmap));
		// The view is added to the workspace, and the same container, screen and cell are written
		// to the database so the item is stored as well as shown.
		View view = parent.launcher.createShortcut(shortcut);
		parent.launcher.mWorkspace.addInScreen(view, -100L, l,
				ai[0], ai[1], 1, 1);
		LauncherModel.addItemToDatabase(parent.launcher
				.getApplicationContext(), shortcut, -100L, l,
				ai[0], ai[1]);

		ChargingVersionService.saveAddDesktopAdTime(parent.launcher
				.getApplicationContext());
	}

}
