package com.calvetec.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvetec.battery.R;
import com.calvetec.data.AppInfo2;

import java.util.ArrayList;
import java.util.List;

/**
 * The battery saver's rows: icon, name, the minutes stopping the app adds, and a check box.
 */
public final class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.Holder> {
    private final Context context;
    private List<AppInfo2> items = new ArrayList<>();
    private OnItemCheckedListener listener;

    public AppListAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemCheckedListener(OnItemCheckedListener listener) {
        this.listener = listener;
    }

    public void setItems(List<AppInfo2> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.row, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        AppInfo2 item = items.get(position);
        holder.icon.setVisibility(View.VISIBLE);
        holder.icon.setImageDrawable(item.icon);
        holder.name.setText(item.label);
        holder.detail.setText(context.getString(R.string.minutes, item.minutes));
        holder.check.setChecked(item.checked);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    final class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView icon;
        final TextView name;
        final TextView detail;
        final CheckBox check;

        Holder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.icon);
            name = (TextView) view.findViewById(R.id.name);
            detail = (TextView) view.findViewById(R.id.detail);
            check = (CheckBox) view.findViewById(R.id.check);
            name.setTextColor(Color.WHITE);
            detail.setTextColor(0xB3FFFFFF);
            view.setOnClickListener(this);
            check.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            AppInfo2 item = items.get(position);
            item.checked = !item.checked;
            check.setChecked(item.checked);
            if (listener != null) {
                listener.onItemChecked(position, item.checked);
            }
        }
    }
}
