/*
 * Finds the three charging indicators and the two colored views of the header row. It gives the
 * left and right indicators their icons and starts the main one animating. LockScreenView then
 * sets their highlight, animation and pause state through these public fields.
 */
package com.galtanix.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.charginscreen.R;

public final class HeaderHolder extends RecyclerView.ViewHolder {
    public ChargingView mainCharging;

    public ChargingView leftCharging;

    public ChargingView rightCharging;

    public View headerView;

    public View footerView;

    final AdAdapter adapter;

    public HeaderHolder(AdAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.mainCharging = (ChargingView) view.findViewById(R.id.y);
        this.headerView = view.findViewById(R.id.z);

        this.leftCharging = (ChargingView) view.findViewById(R.id.t);
        this.rightCharging = (ChargingView) view.findViewById(R.id.A);
        this.footerView = view.findViewById(R.id.u);
        this.leftCharging.setIconResource(R.mipmap.c);
        this.rightCharging.setIconResource(R.mipmap.e);
        // Starting only the main indicator matches the SPEED drawing in LockScreenView, where only
        // the main one animates.
        this.mainCharging.startAnimation();
    }
}
