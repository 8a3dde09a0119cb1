/*
 * When the pager changes page, it marks only the container child at the same position as selected.
 * This relies on the container holding just the tab views, in the order addTab added them.
 */
package com.s8.notificationtoolbar;

import android.support.v4.view.ViewPager;

final class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final TabBinder owner;

    TabPageChangeListener(TabBinder binder) {
        super();
        this.owner = binder;
    }

    @Override
    public final void onPageSelected(int position) {
        for(int index = 0; index < this.owner.container.getChildCount(); ++index) {
            this.owner.container.getChildAt(index).setSelected(index == position);
        }

    }
}
