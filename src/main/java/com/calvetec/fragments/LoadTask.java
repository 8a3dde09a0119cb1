package com.calvetec.fragments;

import android.content.Context;
import android.os.AsyncTask;

import com.calvetec.data.AppInfo2;
import com.calvetec.process.AppItem;
import com.calvetec.usage.ProcessUsage;
import com.calvetec.util.SystemUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Cleans what is checked: deletes the files and stops the running apps; then the list and the
 * labels show what is left and how many entries went.
 */
final class LoadTask extends AsyncTask<Void, Void, Integer> {
    private final AppState owner;
    private final Context context;
    private final List<AppItem> checked = new ArrayList<>();

    LoadTask(AppState owner) {
        this.owner = owner;
        this.context = owner.getActivity().getApplicationContext();
        for (List<Map<String, AppItem>> children : owner.childs) {
            for (Map<String, AppItem> child : children) {
                if (child.get("big").isChecked()) {
                    checked.add(child.get("big"));
                }
            }
        }
    }

    @Override
    protected Integer doInBackground(Void... params) {
        int count = 0;
        List<AppInfo2> apps = new ArrayList<>();
        for (AppItem item : checked) {
            if (item.file == null) {
                AppInfo2 app = new AppInfo2();
                app.packageName = item.packageName;
                apps.add(app);
                count++;
            } else if (item.file.delete()) {
                count++;
            }
        }
        SystemUtils.killProcesses(context, apps);
        return count;
    }

    @Override
    protected void onPostExecute(Integer count) {
        AppState.selectedCount = count;
        AppState.selectedMemory = 0;
        owner.isCleaned = true;
        for (Iterator<File> it = owner.resultList.iterator(); it.hasNext(); ) {
            if (!it.next().exists()) {
                it.remove();
            }
        }
        for (AppItem item : checked) {
            for (Iterator<ProcessUsage> it = owner.processes.iterator(); it.hasNext(); ) {
                if (it.next().packageName.equals(item.packageName)) {
                    it.remove();
                }
            }
        }
        owner.cleanButton.setClickable(true);
        if (owner.isAdded()) {
            owner.buildList();
        }
    }
}
