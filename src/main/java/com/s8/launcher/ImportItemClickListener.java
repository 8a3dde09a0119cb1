/*
 * Logs which app the user picked from an import list, but only when the list holds importable
 * desktops.
 */
package com.s8.launcher;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.s8.launcher.importdb.ImportDesktopDb;

import java.util.List;

final class ImportItemClickListener implements AdapterView.OnItemClickListener {
    final List list;
    final Context context;
    /**
     * When false, list items need not be ImportDesktopDb, since the cast below is skipped.
     */
    final boolean isImprotDesktop;

    ImportItemClickListener(boolean z, List list, Context context) {
        this.isImprotDesktop = z;
        this.list = list;
        this.context = context;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        if (this.isImprotDesktop) {
            // The adapter position i indexes list directly, so the list must be in the adapter's
            // order.
            LauncherSetting.GAOnImportAndGuide("clickImportLauncher", ((ImportDesktopDb) this.list.get(i)).getAppName(), this.context);
        }
    }
}
