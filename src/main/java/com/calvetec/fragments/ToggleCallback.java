package com.calvetec.fragments;

import android.os.Handler;
import android.os.Message;

import com.calvetec.battery.R;
import com.calvetec.data.AppInfo2;
import com.calvetec.data.Logger;

import java.util.List;

/**
 * Puts a newly listed set of running apps into the fragment, all unchecked, and starts the
 * pending time again from the stored lifetime.
 */
final class ToggleCallback implements Handler.Callback {
    private final AdvancedFragment fragment;

    ToggleCallback(AdvancedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (!fragment.isAdded()) {
            return true;
        }
        List<AppInfo2> apps = (List<AppInfo2>) msg.obj;
        fragment.items.clear();
        fragment.items.addAll(apps);
        fragment.itemTimes.clear();
        fragment.checkedState.clear();
        for (int i = 0; i < apps.size(); i++) {
            fragment.itemTimes.put(i, apps.get(i).minutes);
            fragment.checkedState.put(i, false);
        }
        fragment.pendingTime = (int) Logger.getLong(fragment.activity, "battery_lifetime", 15L);
        fragment.appAdapter.setItems(fragment.items);
        fragment.summaryText.setText(apps.size() + fragment.getString(R.string.c));
        fragment.totalText.setText(fragment.getString(R.string.b) + fragment.pendingTime + fragment.getString(R.string.aj));
        return true;
    }
}
