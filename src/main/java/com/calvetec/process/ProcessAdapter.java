package com.calvetec.process;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calvetec.battery.R;
import com.calvetec.fragments.AppState;
import com.calvetec.fragments.GroupItem;
import com.calvetec.util.DialogHelper;

import java.util.List;
import java.util.Map;

/**
 * The junk screen's groups ("group" maps to a GroupItem) and their entries ("big" maps to an
 * AppItem). Files are checked and unchecked at a tap; checking running apps asks first through
 * DialogHelper, which adds their memory to AppState.selectedMemory. The listener hears of every
 * change.
 */
public final class ProcessAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<Map<String, Object>> groups;
    private final List<List<Map<String, AppItem>>> childs;
    private final boolean[] mChecked;
    private Runnable listener;

    public ProcessAdapter(Context context, List<Map<String, Object>> groups, List<List<Map<String, AppItem>>> childs) {
        this.context = context;
        this.groups = groups;
        this.childs = childs;
        this.mChecked = new boolean[groups.size()];
        for (int i = 0; i < groups.size(); i++) {
            updateItem(i, childs);
        }
    }

    public void setListener(Runnable listener) {
        this.listener = listener;
    }

    /** The group is shown checked when all of its entries are. */
    public void updateItem(int groupPosition, List childs) {
        List<Map<String, AppItem>> children = (List<Map<String, AppItem>>) childs.get(groupPosition);
        boolean all = !children.isEmpty();
        for (Map<String, AppItem> child : children) {
            all &= child.get("big").isChecked();
        }
        mChecked[groupPosition] = all;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (listener != null) {
            listener.run();
        }
    }

    private void uncheck(AppItem item) {
        if (item.isChecked() && item.file == null) {
            AppState.selectedMemory -= item.getMemory();
        }
        item.setChecked(false);
    }

    private void onGroupCheck(int groupPosition, CheckBox box) {
        List<Map<String, AppItem>> children = childs.get(groupPosition);
        boolean apps = !children.isEmpty() && children.get(0).get("big").file == null;
        if (!mChecked[groupPosition] && apps) {
            box.setChecked(false);
            DialogHelper.showCheckBoxDialog(context, context.getString(R.string.stop_all, children.size()),
                    this, groupPosition, childs, box, mChecked);
            return;
        }
        for (Map<String, AppItem> child : children) {
            if (mChecked[groupPosition]) {
                uncheck(child.get("big"));
            } else {
                child.get("big").setChecked(true);
            }
        }
        updateItem(groupPosition, childs);
        notifyDataSetChanged();
    }

    private void onChildCheck(int groupPosition, AppItem item, CheckBox box) {
        if (!item.isChecked() && item.file == null) {
            box.setChecked(false);
            DialogHelper.showConfirmDialog(context, context.getString(R.string.stop_app, item.name),
                    item, this, groupPosition, childs);
            return;
        }
        if (item.isChecked()) {
            uncheck(item);
        } else {
            item.setChecked(true);
        }
        updateItem(groupPosition, childs);
        notifyDataSetChanged();
    }

    private View row(View convertView, ViewGroup parent, String name, String detail, boolean checked, int indent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.row, parent, false);
        view.setPadding(indent, 0, view.getPaddingRight(), 0);
        ((TextView) view.findViewById(R.id.name)).setText(name);
        ((TextView) view.findViewById(R.id.detail)).setText(detail);
        ((CheckBox) view.findViewById(R.id.check)).setChecked(checked);
        return view;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupItem group = (GroupItem) getGroup(groupPosition);
        String name = context.getResources().getStringArray(R.array.groups)[group.type];
        View view = row(convertView, parent, name, group.count + " · " + Formatter.formatFileSize(context, group.size),
                mChecked[groupPosition], (int) (40 * context.getResources().getDisplayMetrics().density));
        CheckBox box = (CheckBox) view.findViewById(R.id.check);
        box.setOnClickListener(v -> onGroupCheck(groupPosition, box));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        AppItem item = (AppItem) getChild(groupPosition, childPosition);
        View view = row(convertView, parent, item.name, Formatter.formatFileSize(context, item.getMemory()),
                item.isChecked(), (int) (56 * context.getResources().getDisplayMetrics().density));
        CheckBox box = (CheckBox) view.findViewById(R.id.check);
        box.setOnClickListener(v -> onChildCheck(groupPosition, item, box));
        return view;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childs.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition).get("group");
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childs.get(groupPosition).get(childPosition).get("big");
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
