package com.s8.launcher;

import android.view.View;

final class Launcher$3$1 implements View.OnClickListener {
	final Launcher$3 outer;

	Launcher$3$1(Launcher$3 outer) {
		this.outer = outer;
	}

	@Override
	public final void onClick(View view) {
		if ((outer.launcher.mAddAppTipView.getParent() != null)
				&& ((outer.launcher.mAddAppTipView.getParent() instanceof ShortcutAndWidgetContainer))) {
			outer.layoutParent.removeView(outer.launcher.mAddAppTipView);
		}
	}
}
