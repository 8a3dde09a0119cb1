package com.s8.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galaxys9.launcher.R;
import com.galtanix.model.AdItem;

/** The rows of the picks' apps page: each ad or offer with its icon and name; a tap opens its link. */
final class RecommendAdAdapter extends BaseAdapter {
    private final RecommendAdFragment fragment;
    private final Context context;

    RecommendAdAdapter(RecommendAdFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public int getCount() {
        return fragment.adItems == null ? 0 : fragment.adItems.size();
    }

    @Override
    public AdItem getItem(int position) {
        return fragment.adItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.picks_item, parent, false);
        AdItem item = getItem(position);
        ((TextView) row.findViewById(R.id.picks_item_title)).setText(item.appName);
        ImageView icon = (ImageView) row.findViewById(R.id.picks_item_icon);
        com.a.a.ak.a(context).a(item.iconUrl).a(R.drawable.s8ad_icon_placeholder).a(icon);
        row.setOnClickListener(v -> AdAppRecommendActivity.openUrl(v.getContext(), item.trackLink));
        return row;
    }
}
