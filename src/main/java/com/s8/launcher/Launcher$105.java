/*
 * Task that starts loading the ad icon from iconUrl through the ak image loader. It hands the
 * result to a Launcher$105$1 callback, which reads launcher, adInfo and json from this object.
 */
package com.s8.launcher;

import com.a.a.ak;
import com.s8.ad.AdShortcutInfo;

import org.json.JSONObject;

final class Launcher$105 implements Runnable {

	final Launcher launcher;
	final String iconUrl;
	final AdShortcutInfo adInfo;
	final JSONObject json;

	Launcher$105(Launcher pThis, String s, AdShortcutInfo shortcutinfo,
			JSONObject jsonobject) {
		launcher = pThis;
		iconUrl = s;
		adInfo = shortcutinfo;
		json = jsonobject;
	}

	public final void run() {
		ak.a(launcher.getApplicationContext()).a(iconUrl)
				.a(new Launcher$105$1(this));
	}
}
