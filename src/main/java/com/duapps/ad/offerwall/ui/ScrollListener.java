/*
 * Asks the recommend fragment's loader for the next page when scrolling stops with the last ad row
 * counted as visible and the footer not at option 3.
 */
package com.duapps.ad.offerwall.ui;

import android.widget.AbsListView;

class ScrollListener implements AbsListView.OnScrollListener {
    final RecommendFragment fragment;

    ScrollListener(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (fragment.lastVisiblePosition == fragment.adCount && scrollState == SCROLL_STATE_IDLE) {
            if (fragment.footer.getFooterViewOptions() != 3) {
                fragment.loader.loadPage(fragment.loader.page + 1);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Header and footer rows are subtracted: first 5 plus 6 visible, minus one header and one
        // footer, gives 9.
        fragment.lastVisiblePosition = firstVisibleItem + visibleItemCount - (fragment.listView.getHeaderViewsCount() + fragment.listView.getFooterViewsCount());

    }
}
