package com.s8.launcher;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galaxys9.launcher.R;
import com.s8.launcher.allapps.AllAppsRecyclerView;
import com.s8.launcher.setting.data.SettingData;

/** The app drawer as a grid that scrolls up and down with a fast-scroll bar ("N Style"). */
public class AppsCustomizeCellLayoutNVertical extends FrameLayout {
    private final AllAppsRecyclerView mRecyclerView;

    public AppsCustomizeCellLayoutNVertical(Context context, final AppsCustomizePagedView pagedView) {
        super(context);
        mRecyclerView = new AllAppsRecyclerView(context);
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, SettingData.getDrawerGridColumn(context)));
        mRecyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                BubbleTextView icon = (BubbleTextView) android.view.LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.apps_customize_application, parent, false);
                icon.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(icon) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                BubbleTextView icon = (BubbleTextView) holder.itemView;
                icon.applyFromApplicationInfo(pagedView.getShownAppsList().get(position));
                icon.setOnClickListener((Launcher) getContext());
            }

            @Override
            public int getItemCount() {
                return pagedView.getShownAppsList().size();
            }
        });
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public AllAppsRecyclerView getAppsCustomizeVerticalContainer() {
        return mRecyclerView;
    }
}
