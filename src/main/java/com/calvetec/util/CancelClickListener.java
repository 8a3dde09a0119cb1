/*
 * Negative-button handler for a confirm dialog. It unticks the given item when one was passed,
 * then closes the dialog and has the adapter redraw so the checkbox shows the change.
 */
package com.calvetec.util;

import android.view.View;

import com.calvetec.process.AppItem;
import com.calvetec.process.ProcessAdapter;
import com.calvetec.view.CustomDialog;

final class CancelClickListener implements View.OnClickListener {
	final AppItem item;
	final CustomDialog dialog;
	final ProcessAdapter adapter;

	CancelClickListener(AppItem item, CustomDialog dialog,
			ProcessAdapter adapter) {
		this.item = item;
		this.dialog = dialog;
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		if (item != null) {
			item.setChecked(false);
		}
		dialog.dismiss();
		adapter.notifyDataSetChanged();
	}
}
