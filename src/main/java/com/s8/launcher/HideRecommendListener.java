/*
 * Click handler for the popup's top area: it removes the overlay window, then stops the notify
 * service through the manager's context.
 */
package com.s8.launcher;

import android.view.View;
import android.view.View.OnClickListener;

final class HideRecommendListener implements OnClickListener {
	final NewInstallRecommendManager outer;

	HideRecommendListener(NewInstallRecommendManager manager) {
		outer = manager;
	}

	@Override
    public final void onClick(View view) {
		outer.hideRecommend();
		NewInstallNotifyService.stopService(outer.mContext);
    }
}
