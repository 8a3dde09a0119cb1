/*
 * On a screen-on broadcast with an available active network, reloads the clock's weather once the
 * stored time_stamp preference is more than two whole hours old.
 */
package com.weather.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.weather.widget.util.TimeUtils;

final class NetworkScreenReceiver extends BroadcastReceiver {
	final LiuDigtalClock clock;

	NetworkScreenReceiver(LiuDigtalClock clock) {
		super();
		this.clock = clock;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		String action = intent.getAction();
		if(info != null && info.isAvailable() && ("android.intent.action.SCREEN_ON").equals(action)){
			long now = TimeUtils.now();
			long timeStamp = this.clock.prefs.getLong("time_stamp", 0);

			// A stored 0, which is also the default when the key is absent, means no update was
			// recorded, so nothing is reloaded.
			if(timeStamp != 0){
				// Hours since the last weather update
				long validTime = (now - timeStamp) / 1000 / 60 / 60;

				// Integer division truncates: a difference of 10,799,999 gives 2 and no reload,
				// while 10,800,000 gives 3 and a reload.
				if(validTime > 2){
					this.clock.loadWeather(context);
				}
			}
		}
	}
}
