/*
 * Click handler that starts the package's launch activity, then stops the notify service. If the
 * launch throws, the exception is swallowed and the service keeps running.
 */
package com.s8.launcher;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class OpenAppListener implements OnClickListener {
    final String pkg;

    OpenAppListener(NewInstallRecommendManager manager, String p) {
		outer = manager;
		pkg = p;
	}
    final NewInstallRecommendManager outer;

	@Override
    public final void onClick(View view) {
		// getLaunchIntentForPackage returns null when the package has no launch activity.
		Intent openIntent = outer.mContext.getPackageManager().getLaunchIntentForPackage(pkg);
		try {
			outer.mContext.startActivity(openIntent);
			// Reached only when startActivity did not throw.
			NewInstallNotifyService.stopService(outer.mContext);
		} catch (Exception e) {
		}
    }
}
