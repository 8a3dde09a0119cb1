/*
 * Click listener that dismisses the MaterialDialog it was created with, whichever view was
 * clicked.
 */
package com.s8.launcher;

import android.view.View;

import com.s8.launcher.dialog.MaterialDialog;

final class Launcher$14 implements android.view.View.OnClickListener {

	final Launcher launcher;
	final MaterialDialog dialog;

	Launcher$14(Launcher pThis, MaterialDialog materialdialog) {
		launcher = pThis;
		dialog = materialdialog;
	}

	public final void onClick(View view) {
		dialog.dismiss();
	}
}
