/*
 * Listens for signal-strength changes and shows a matching bar icon in the launcher's status bar
 * image, keeping the chosen drawable in the launcher's phoneLevel field.
 */
package com.s8.launcher;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

final class Launcher$100 extends PhoneStateListener {

	final Launcher launcher;

	Launcher$100(Launcher pThis) {
		launcher = pThis;
	}

	public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
		super.onSignalStrengthsChanged(signalStrength);
		// Converts the GSM ASU value to dBm by 2*asu - 113. For example, asu 12 gives -89, which
		// falls in the band from -84 down to -95 and picks the three-bar icon.
		int i = 2 * signalStrength.getGsmSignalStrength() - 113;
		if (i > -84)
			launcher.phoneLevel = com.galaxys9.launcher.R.drawable.stat_sys_signal_4;
		else if (i <= -84 && i > -95)
			launcher.phoneLevel = com.galaxys9.launcher.R.drawable.stat_sys_signal_3;
		else if (i <= -95 && i > -102)
			launcher.phoneLevel = com.galaxys9.launcher.R.drawable.stat_sys_signal_2;
		else if (i <= -102)
			launcher.phoneLevel = com.galaxys9.launcher.R.drawable.stat_sys_signal_1;
		String operatorName = ((TelephonyManager) launcher
				.getSystemService("phone")).getNetworkOperatorName();
		// With no network operator name, no signal at all (asu 0), or an unknown level (asu 99),
		// the icon is forced to zero bars, which overrides the level picked above.
		if (operatorName == null || operatorName.length() == 0 || signalStrength.getGsmSignalStrength() == 0
				|| signalStrength.getGsmSignalStrength() == 99)
			launcher.phoneLevel = com.galaxys9.launcher.R.drawable.stat_sys_signal_0;
		launcher.statusBarPhoneImage
				.setImageResource(launcher.phoneLevel);
	}
}
