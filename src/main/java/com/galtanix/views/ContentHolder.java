/*
 * Wraps one content row of AdAdapter: the root view is the container the adapter adds into,
 * contentView records the added view so the next bind can remove it, and the close button starts
 * hidden.
 */
package com.galtanix.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.example.charginscreen.R;

final class ContentHolder extends RecyclerView.ViewHolder {
    public View contentView;

    public ViewGroup container;

    public View closeButton;

    final AdAdapter adapter;

    public ContentHolder(AdAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        container = (ViewGroup) view;
        closeButton = container.findViewById(R.id.b);
        closeButton.setVisibility(View.GONE);
    }
}
