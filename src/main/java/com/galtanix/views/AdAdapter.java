/*
 * Feeds a RecyclerView with one header row followed by the views in a list, which holds at most
 * one view because setSingleView clears the list before adding. The header row is inflated from
 * layout f and wrapped in a HeaderHolder. Every other row is inflated from layout a and wrapped in
 * a ContentHolder. Binding a new header holder stores it and runs headerBound so the owner can
 * draw its state on it. Binding a content row moves the list's view into that row's container.
 */
package com.galtanix.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.charginscreen.R;

import java.util.ArrayList;
import java.util.List;

public final class AdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private ContentHolder contentHolder;

    private HeaderHolder headerHolder;

    private List<View> views = new ArrayList<>(1);

    /**
     * Stays 1, so position 0 is always the header and getItemCount is 1 plus the list size; one ad
     * view gives 2 rows.
     */
    private int headCount = 1;

    private long lastUpdateTime;

    /** Runs when a new header row is bound: LockScreenView draws its charging state on it. */
    Runnable headerBound;

    public final HeaderHolder getHeaderHolder() {
        return headerHolder;
    }

    public final void setSingleView(View view) {
        this.views.clear();
        this.views.add(view);
    }

    public final boolean hasContentView() {
        return this.views != null && this.views.size() > 0;
    }

    @Override
    public final int getItemCount() {
        return this.headCount + this.views.size();
    }

    @Override
    public final int getItemViewType(int position) {
        switch (position) {
            case 0:
                // The layout id doubles as the view type, so onCreateViewHolder can inflate it
                // directly and pick the holder class by comparing it with f.
                return this.headCount != 0 ? R.layout.f : R.layout.a;
            default:
                return R.layout.a;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {

        if (vh.getItemViewType() == R.layout.f) {
            // Rebinding the same holder skips the callback. headerBound must be assigned before
            // the first header bind, or run() throws a NullPointerException.
            if (headerHolder != vh) {
                headerHolder = (HeaderHolder) vh;
                headerBound.run();
            }
            return;
        }

        // Shifts past the header: position 1 gives index 0, the only view in the list.
        final int contentIndex = position - this.headCount;
        ContentHolder holder = (ContentHolder) vh;
        contentHolder = holder;
        if (contentIndex < views.size()) {
            // detach the previously shown view before adding the new one
            View cachedView = holder.contentView;
            if (cachedView != null) {
                if (cachedView.getParent() != null) {
                    ((ViewGroup) (cachedView.getParent())).removeView(cachedView);
                } else {
                    holder.container.removeView(cachedView);
                }
            }

            View remoteView = views.get(contentIndex);

            // A view can have only one parent, so it is detached from a previous row first;
            // addView would otherwise throw IllegalStateException.
            if (remoteView.getParent() != null) {
                ((ViewGroup) (remoteView.getParent())).removeView(remoteView);
            }

            holder.container.addView(remoteView);
            holder.contentView = remoteView;

            this.lastUpdateTime = System.currentTimeMillis();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
        // The context is kept from the parent at each creation; nothing else in this class reads
        // it here.
        this.context = container.getContext();
        View view = LayoutInflater.from(this.context).inflate(viewType, container, false);
        return viewType == R.layout.f ? new HeaderHolder(this, view) : new ContentHolder(this, view);
    }
}
