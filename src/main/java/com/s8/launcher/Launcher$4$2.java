package com.s8.launcher;

import android.content.Context;

import com.lib.ch.ChargingVersionService;
import com.s8.launcher.setting.data.SettingData;
import com.s8.widget.ClearAdDialogActivity;

final class Launcher$4$2 implements Runnable {
	final Launcher$4 outer;
	final Context context;

	Launcher$4$2(Launcher$4 outer, Context context) {
		this.outer = outer;
		this.context = context;
	}

	@Override
	public final void run() {
		if ((!this.outer.launcher.isVerticalBarLayout)
				&& ((this.outer.launcher.mHasFocus) || (!ChargingVersionService
						.isPopupEnterWhenFocus(this.outer.launcher)))
				&& (SettingData
						.shouldShowAd(
								this.context,
								"ad_enter_set_popup_afthour_0100"))) {
			ClearAdDialogActivity.preloadAds();
		}
	}
}
