package com.s8.launcher.gesture;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galaxys9.launcher.R;

import java.util.ArrayList;

/**
 * Tabs over a pager whose pages are the pager's own children from the layout: addTab names a page by its view id and
 * puts a tab for it in the tab strip. A tap on a tab shows its page; the tab of the page shown is selected.
 */
public class SimplePagedTabsHelper extends PagerAdapter implements ViewPager.OnPageChangeListener {
    private final Context mContext;
    private final ViewGroup mTabs;
    private final ViewPager mPager;
    private final ArrayList<View> mPages = new ArrayList<View>();

    public SimplePagedTabsHelper(Context context, ViewGroup tabs, ViewPager pager) {
        mContext = context;
        mTabs = tabs;
        mPager = pager;
        mPager.setAdapter(this);
        mPager.addOnPageChangeListener(this);
    }

    public void addTab(int titleRes, int pageViewId) {
        final int position = mPages.size();
        mPages.add(mPager.findViewById(pageViewId));
        TextView tab = new TextView(mContext);
        tab.setText(titleRes);
        tab.setGravity(Gravity.CENTER);
        tab.setBackgroundResource(R.drawable.notification_toolbar_tab_bg);
        tab.setOnClickListener(v -> mPager.setCurrentItem(position));
        mTabs.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        // every page stays in the pager, as the layout put it there
        mPager.setOffscreenPageLimit(Math.max(1, mPages.size() - 1));
        notifyDataSetChanged();
        onPageSelected(mPager.getCurrentItem());
    }

    @Override
    public int getCount() {
        return mPages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return mPages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // the page is the layout's own view: it stays
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            mTabs.getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
