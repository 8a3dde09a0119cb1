package com.s8.draggablegridviewpager;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.galaxys9.launcher.R;
import com.s8.launcher.ChoseAppsActivity;
import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer's custom arrangement (sort 3): the apps in their arranged order, a long press picks
 * one up and it moves to the cell under the finger. "Done" keeps the order and returns RESULT_OK.
 */
public class DraggableGridViewPagerTestActivity extends Activity {
    private final ArrayList<ResolveInfo> mApps = new ArrayList<>();
    private final AppsAdapter mAdapter = new AppsAdapter();
    private GridView mGrid;
    private int mDragged = AdapterView.INVALID_POSITION;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawermenu_arrange);
        List<ResolveInfo> byLabel = ChoseAppsActivity.getLaunchableApps(this);
        for (ComponentName component : AppUtil.getComponentNameList(SettingData.getAppsCustomSort(this))) {
            for (ResolveInfo info : byLabel) {
                if (component.equals(ChoseAppsActivity.componentOf(info))) {
                    mApps.add(info);
                }
            }
        }
        byLabel.removeAll(mApps);
        mApps.addAll(byLabel);
        mGrid = (GridView) findViewById(R.id.arrange_grid);
        mGrid.setAdapter(mAdapter);
        mGrid.setOnItemLongClickListener((parent, view, position, id) -> {
            mDragged = position;
            return true;
        });
        mGrid.setOnTouchListener(this::onGridTouch);
        findViewById(R.id.arrange_done).setOnClickListener(v -> {
            StringBuilder order = new StringBuilder();
            for (ResolveInfo info : mApps) {
                order.append(ChoseAppsActivity.componentOf(info).flattenToString()).append(';');
            }
            SettingData.setAppsCustomSort(this, order.toString());
            setResult(RESULT_OK);
            finish();
        });
    }

    private boolean onGridTouch(View grid, MotionEvent event) {
        if (mDragged == AdapterView.INVALID_POSITION) {
            return false;
        }
        int over = mGrid.pointToPosition((int) event.getX(), (int) event.getY());
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && over != AdapterView.INVALID_POSITION && over != mDragged) {
            mApps.add(over, mApps.remove(mDragged));
            mDragged = over;
            mAdapter.notifyDataSetChanged();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            mDragged = AdapterView.INVALID_POSITION;
        }
        return true;
    }

    private class AppsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mApps.size();
        }

        @Override
        public Object getItem(int position) {
            return mApps.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) (convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.drawermenu_arrange_item, parent, false));
            PackageManager pm = getPackageManager();
            ResolveInfo info = mApps.get(position);
            view.setText(info.loadLabel(pm));
            view.setCompoundDrawablesWithIntrinsicBounds(null, info.loadIcon(pm), null, null);
            return view;
        }
    }
}
