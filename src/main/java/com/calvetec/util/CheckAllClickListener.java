/*
 * Positive-button handler for the select-all dialog. It flips the group's flag and mirrors it on
 * the group checkbox. It then ticks every child app in that group and adds each newly ticked app's
 * memory to the shared AppState.selectedMemory total. Finally it closes the dialog and refreshes
 * the list.
 */
package com.calvetec.util;

import android.view.View;
import android.widget.CheckBox;

import com.calvetec.process.AppItem;
import com.calvetec.process.ProcessAdapter;
import com.calvetec.fragments.AppState;
import com.calvetec.view.CustomDialog;

import java.util.List;
import java.util.Map;

final class CheckAllClickListener implements View.OnClickListener {
	final boolean[] mChecked;
	final int groupPosition;
	final CheckBox child_CheckBox;
	final List childs;
	final CustomDialog dialog;
	final ProcessAdapter adapter;

	CheckAllClickListener(boolean[] mChecked, int groupPosition,
			CheckBox child_CheckBox, List childs, CustomDialog dialog,
			ProcessAdapter adapter) {
		this.mChecked = mChecked;
		this.groupPosition = groupPosition;
		this.child_CheckBox = child_CheckBox;
		this.childs = childs;
		this.dialog = dialog;
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		mChecked[groupPosition] = !mChecked[groupPosition];
		child_CheckBox.setChecked(mChecked[groupPosition]);
		// childs holds one list per group, and each entry in a group list is a map whose "big" key
		// holds the AppItem.
		for (int i = 0; i < ((List) childs.get(groupPosition)).size(); i++) {
			// Already ticked apps are skipped so that their memory is not added to the total
			// twice.
			if (!((AppItem) ((Map) ((List) childs.get(groupPosition)).get(i))
					.get("big")).isChecked()) {
				((AppItem) ((Map) ((List) childs.get(groupPosition)).get(i))
						.get("big")).setChecked(true);
				AppState.selectedMemory += ((AppItem) ((Map) ((List) childs
						.get(groupPosition)).get(i)).get("big")).getMemory();
			}
		}
		dialog.dismiss();
		adapter.notifyDataSetChanged();
	}
}
