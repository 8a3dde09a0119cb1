package com.calvetec.adapter;

/**
 * Told when a row's check box of AppListAdapter changes.
 */
public interface OnItemCheckedListener {
    void onItemChecked(int position, boolean isChecked);
}
