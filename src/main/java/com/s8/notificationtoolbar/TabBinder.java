/*
 * Links a row of tab views in a container to a ViewPager whose pages are views already in the
 * pager's layout, found by resource ID. addTab appends a tab; its index is the order of adding,
 * and TabClickListener and TabPageChangeListener use that index to move selection both ways. The
 * three per-tab lists are parallel and share the same index.
 */
package com.s8.notificationtoolbar;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galaxys9.launcher.R;
import com.s8.launcher.AppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 标签绑定器
 *
 */
public final class TabBinder {
    /**标签视图与索引的映射*/
    Map<View,Integer> viewIndexMap = new HashMap<View, Integer>();
    /**每页唯一标识 resid*/
    List<Integer> pageViewIds = new ArrayList<Integer>();
    /**选择索引*/
    private ArrayList<Integer> selectionIndexes = new ArrayList<Integer>();
    /**标签点击监听器*/
    private View.OnClickListener tabClickListener = new TabClickListener(this);
    /**页面适配器*/
    private PagerAdapter pagerAdapter = new TabPagerAdapter(this);
    /**上下文*/
    private Context context;
    /**child parent*/
    ViewGroup container;
    /** view pager*/
    ViewPager viewPager;

    /**
     * 构造函数
     */
    public TabBinder(Context ctx,ViewGroup container,ViewPager viewPager) {
        // The listeners and adapter are created as field initializers before this runs. They only
        // read the container and pager later, once these fields are set.
        this.context = ctx;
        this.container = container;
        this.viewPager = viewPager;
        // 设置适配器
        viewPager.setAdapter(this.pagerAdapter);
        // 页标签改变
        viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
    }

    /**
     * <p>恢复选择</p>
     * @return void
     */
    public final void restoreTabSelection() {
        // Each page must be a ListView in the pager's layout, and its position matches an entry in
        // selectionIndexes added by the same addTab call.
        if (this.viewPager != null && this.pageViewIds != null && this.pageViewIds.size() > 0) {
            for (int i = 0; i < this.pageViewIds.size(); i++) {
                ListView listView = (ListView) this.viewPager.findViewById(this.pageViewIds.get(i));
                listView.setSelection(this.selectionIndexes.get(i));
            }
        }
    }

    /**
     * <p>添加标签</p>
     * @param info
     * @param pageViewId
     * @param selectionIndex
     * @return void
     */
    public final void addTab(AppInfo info,int pageViewId,int selectionIndex) {
        // 创建
        View tabView = LayoutInflater.from(context).inflate(R.layout.tab_notification_toolbar_more, this.container,false);
        // 设置图标与文本
        if (info != null) {
            ((TextView)tabView.findViewById(R.id.tab_text)).setText(info.title);
            ((ImageView)tabView.findViewById(R.id.tab_icon)).setImageBitmap(info.iconBitmap);
        }
        // Tab index equals the number of tabs before this one. For example, the third tab added
        // gets index 2, and it starts selected only if the pager is already on page 2.
        tabView.setOnClickListener(this.tabClickListener);
        // 标签数
        int tabCount = this.pageViewIds.size();
        // The tab count is taken before pageViewIds grows, which is why it works as this tab's
        // zero-based index.
        tabView.setSelected(this.viewPager.getCurrentItem() == tabCount);
        // 映射关系
        this.viewIndexMap.put(tabView,tabCount);
        // 添加到父容器
        this.container.addView(tabView);
        // 每页唯一标识添加到数组
        this.pageViewIds.add(pageViewId);
        // 列表项选择索引
        this.selectionIndexes.add(selectionIndex);
        // 刷新
        this.pagerAdapter.notifyDataSetChanged();
    }
}
