/*
 * Positive-button handler for a single-app confirm dialog. When an item was passed, it ticks the
 * item, adds its memory to the shared AppState.selectedMemory total and asks the adapter to update
 * the entry at position. The dialog then closes and the list redraws.
 */
package com.calvetec.util;

import android.view.View;

import com.calvetec.process.AppItem;
import com.calvetec.process.ProcessAdapter;
import com.calvetec.fragments.AppState;
import com.calvetec.view.CustomDialog;

import java.util.List;

final class ConfirmClickListener implements View.OnClickListener {
	final AppItem item;
	final ProcessAdapter adapter;
	final int position;
	final List childs;
	final CustomDialog dialog;

	ConfirmClickListener(AppItem item, ProcessAdapter adapter, int position,
			List childs, CustomDialog dialog) {
		this.item = item;
		this.adapter = adapter;
		this.position = position;
		this.childs = childs;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		if (item != null) {
			item.setChecked(true);
			AppState.selectedMemory += item.getMemory();
			adapter.updateItem(position, childs);
		}
		dialog.dismiss();
		adapter.notifyDataSetChanged();
	}
}
