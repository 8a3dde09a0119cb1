package com.s8.launcher;

import android.view.View;
import android.widget.AdapterView;

final class Launcher$35 implements AdapterView.OnItemClickListener {
	final Launcher launcher;

	Launcher$35(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView,
			View view, int position, long id) {
		if (position == 0) {
			launcher.pickActionInLowSdk();
		} else if (position == 1)
			launcher.pickWidgetInLowSdk();
	}
}
