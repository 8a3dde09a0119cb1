/*
 * Negative-button handler that changes no selection state: it only closes the dialog and has the
 * adapter redraw its rows.
 */
package com.calvetec.util;

import android.view.View;

import com.calvetec.process.ProcessAdapter;
import com.calvetec.view.CustomDialog;

final class DismissClickListener implements View.OnClickListener {
	final CustomDialog dialog;
	final ProcessAdapter adapter;
	DismissClickListener(CustomDialog dialog, ProcessAdapter adapter) {
		this.dialog = dialog;
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		adapter.notifyDataSetChanged();
	}
}
