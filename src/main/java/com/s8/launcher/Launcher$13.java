/*
 * Checkbox listener that saves the tidy-icon-with-rarely setting and mirrors the new state onto
 * the checkbox it holds.
 */
package com.s8.launcher;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.s8.launcher.setting.data.SettingData;

final class Launcher$13 implements CompoundButton.OnCheckedChangeListener {

	final Launcher launcher;
	final CheckBox tidyIconWithRarely;

	Launcher$13(Launcher pThis, CheckBox checkbox) {
		launcher = pThis;
		tidyIconWithRarely = checkbox;
	}

	public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		com.s8.launcher.setting.data.SettingData
				.setTidyIconWithRarely(launcher, flag);
		// Setting the held checkbox keeps it in step with the saved value, even when a different
		// button fired the change.
		tidyIconWithRarely.setChecked(flag);
	}
}
