/*
 * Builds and shows two confirmation dialogs from one CustomDialog layout, each with the same title
 * and negative-button text resources and a caller-supplied message. The click listeners receive
 * the dialog itself so they can dismiss it, along with the adapter and the group data they change.
 */
package com.calvetec.util;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calvetec.battery.R;
import com.calvetec.process.AppItem;
import com.calvetec.process.ProcessAdapter;
import com.calvetec.view.CustomDialog;

import java.util.List;
import java.util.Map;

public final class DialogHelper {

	/**
	 * Confirming ticks item and adds its memory to the selection total, while cancelling leaves
	 * item unticked. With a null item, either button only closes the dialog and refreshes.
	 */
	public static void showConfirmDialog(Context context, String msg,
			AppItem item, ProcessAdapter adapter, int parentPosition,
			List<List<Map<String, AppItem>>> childs) {
		final CustomDialog dialog = new CustomDialog(context);
		final TextView dialog_ok = (TextView) dialog.getPositiveButton();
		final TextView dialog_cancel = (TextView) dialog.getNegativeButton();
		dialog.setTitle(context.getResources().getString(R.string.l));
		dialog.setMessage(msg);
		dialog.setNegativeText(context.getResources().getString(R.string.i));

		dialog_ok
				.setOnClickListener(new ConfirmClickListener(item, adapter,
						parentPosition, childs, dialog));

		dialog_cancel.setOnClickListener(new CancelClickListener(item, dialog,
				adapter));

		dialog.show();
	}

	/**
	 * Confirming toggles mChecked[groupPosition] and ticks every app in that group. Cancelling
	 * changes no state and only closes the dialog and refreshes.
	 */
	public static void showCheckBoxDialog(Context context, String msg,
			ProcessAdapter adapter, int groupPosition,
			List<List<Map<String, AppItem>>> childs, CheckBox child_CheckBox,
			boolean[] mChecked) {
		final CustomDialog dialog = new CustomDialog(context);
		final TextView dialog_ok = (TextView) dialog.getPositiveButton();
		final TextView dialog_cancel = (TextView) dialog.getNegativeButton();
		dialog.setTitle(context.getResources().getString(R.string.l));
		dialog.setMessage(msg);
		dialog.setNegativeText(context.getResources().getString(R.string.i));

		dialog_ok.setOnClickListener(new CheckAllClickListener(mChecked,
				groupPosition, child_CheckBox, childs, dialog, adapter));

		dialog_cancel.setOnClickListener(new DismissClickListener(dialog,
				adapter));

		dialog.show();
	}
}
