/*
 * Serves pages that already exist in the ViewPager's layout. instantiateItem finds them by stored
 * ID instead of creating or adding them. destroyItem leaves them in place, and isViewFromObject
 * relies on the page view being its own key.
 */
package com.s8.notificationtoolbar;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class TabPagerAdapter extends PagerAdapter {
    final TabBinder owner;

    TabPagerAdapter(TabBinder binder) {
        super();
        this.owner = binder;
    }

    @Override
    public final int getCount() {
        return this.owner.pageViewIds.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        return this.owner.viewPager.findViewById(this.owner.pageViewIds.get(position).intValue());
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
    }
}
