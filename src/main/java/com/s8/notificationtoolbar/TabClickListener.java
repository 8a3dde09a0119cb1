/*
 * Switches the pager to the index that addTab stored for the clicked tab; only views added by
 * addTab have an entry in viewIndexMap.
 */
package com.s8.notificationtoolbar;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
    final TabBinder owner;

    TabClickListener(TabBinder binder) {
        super();
        this.owner = binder;
    }

    @Override
    public final void onClick(View view) {
        int index = this.owner.viewIndexMap.get(view).intValue();
        this.owner.viewPager.setCurrentItem(index);
    }
}
