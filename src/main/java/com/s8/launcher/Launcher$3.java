package com.s8.launcher;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

final class Launcher$3 implements Runnable {
	final Launcher launcher;
	final ViewGroup shortcutAndWidgetContainer;
	final CellLayout layoutParent;

	Launcher$3(Launcher launcher, ViewGroup shortcutAndWidgetContainer,
			CellLayout layoutParent) {
		this.launcher = launcher;
		this.shortcutAndWidgetContainer = shortcutAndWidgetContainer;
		this.layoutParent = layoutParent;
	}

	@Override
	public final void run() {
		int i = shortcutAndWidgetContainer.getChildCount();
		for (int j = 0; j < i; j++) {
			View child = shortcutAndWidgetContainer.getChildAt(j);
			Object tag = child.getTag();
			if (!(tag instanceof ShortcutInfo)) {
				continue;
			}
			ShortcutInfo shortcutInfo = (ShortcutInfo) tag;
			if (shortcutInfo.intent == null) {
				continue;
			}
			Uri uri = shortcutInfo.intent.getData();
			if (uri == null) {
				continue;
			}
			String host = uri.getHost();
			String scheme = uri.getScheme();
			if ((host == null) || (scheme == null)
					|| (!TextUtils.equals(scheme.toLowerCase(), Launcher.URI_SCHEMA))
					|| (!TextUtils.equals(host.toLowerCase(), "add_app_icon")))
				continue;
			// Show the tip one row above the "add app" shortcut
			if (launcher.mAddAppTipView == null) {
				launcher.mAddAppTipView = LayoutInflater.from(launcher)
						.inflate(com.galaxys9.launcher.R.layout.desktop_add_icon_tip_view, null);
			}
			launcher.mAddAppTipView.setLongClickable(false);
			ImageView closeButton = (ImageView) launcher.mAddAppTipView
					.findViewById(com.galaxys9.launcher.R.id.iv_close);
			closeButton.setOnClickListener(new Launcher$3$1(this));
			if (launcher.mAddAppTipView.getParent() == null) {
				CellLayout.LayoutParams layoutParams = new CellLayout.LayoutParams(
						shortcutInfo.cellX, shortcutInfo.cellY - 1,
						3, 1);
				this.layoutParent.addViewToCellLayout(
						launcher.mAddAppTipView, -1, -1, layoutParams,
						false);
				launcher.mSharedPrefs
						.edit()
						.putBoolean(
								launcher.KEY_FISRT_SHOW_ADD_ICON_TIP,
								false)
						.commit();
			}
			return;
		}

	}

}
