/*
 * Saves a named backup of launcher data from a dialog, using the typed title as the backup's name.
 */
package com.s8.launcher;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.galaxys9.launcher.R;
import com.s8.launcher.dialog.MaterialDialog;
import com.s8.launcher.util.BackupUtil;
import com.s8.launcher.util.FileUtil;

final class BackupClickListener implements View.OnClickListener {
    final EditText backupTitle;
    final Context context;
    final MaterialDialog dialog;

    BackupClickListener(EditText editText, Context context, MaterialDialog materialDialog) {
        this.backupTitle = editText;
        this.context = context;
        this.dialog = materialDialog;
    }

    @Override
    public final void onClick(View view) {
        // An empty title shows a toast and returns before dismiss, so the dialog stays open for
        // another try.
        if (TextUtils.isEmpty("" + this.backupTitle.getText())) {
            Toast.makeText(this.context, this.context.getString(R.string.pref_file_name_not_none), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            BackupUtil.backupData(this.context, "" + this.backupTitle.getText());
        } catch (Exception e) {
            Toast.makeText(this.context, this.context.getString(R.string.pref_error), Toast.LENGTH_SHORT).show();
            BackupUtil.deleteDirectory(FileUtil.getBaseBackupPath() + "/" + this.backupTitle.getText());
        }
        // Reached after both success and failure, so the dialog closes either way.
        this.dialog.dismiss();
    }
}
