/*
 * Relays ViewPager events to a PagerSlidingTab, keeping its scroll position, selection and
 * indicator up to date, and then passes each event on to the tab's own pageChangeListener when one
 * is set.
 */
package com.duapps.ad.offerwall.ui;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final PagerSlidingTab tab;

    PageChangeListener(PagerSlidingTab tab) {
        this.tab = tab;
    }

    private int offsetForFraction(float offset) {
        // Rounds the swipe fraction: past halfway, such as 0.7, it gives 1, so the next tab is
        // highlighted early; 0.5 or less gives 0.
        return (offset < 1 && offset > 0.5) ? 1 : 0;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // State 0 is idle, so the strip snaps to the page that has settled.
        if (state == 0) {
            this.tab.scrollToChild(this.tab.viewPager.getCurrentItem(), 0);
            tab.selectedTab = tab.viewPager.getCurrentItem();
        }

        if (tab.pageChangeListener != null) {
            this.tab.pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // These values feed the tab's onDraw, which places the indicator from them; invalidate
        // triggers that redraw.
        this.tab.currentPosition = position;
        this.tab.positionOffset = positionOffset;
        this.tab.invalidate();

        tab.scrollToChild(position + offsetForFraction(positionOffset), 0);

        if (this.tab.pageChangeListener != null) {
            this.tab.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (this.tab.pageChangeListener != null) {
            this.tab.pageChangeListener.onPageSelected(position);
        }
    }
}
