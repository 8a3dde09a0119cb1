/*
 * Run once through a Handler post during setup, it focuses the recommend list and selects its
 * first row.
 */
package com.duapps.ad.offerwall.ui;

class FocusTopRunnable implements Runnable{
    final RecommendFragment fragment;

    FocusTopRunnable(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.listView.requestFocusFromTouch();
        fragment.listView.setSelection(0);
    }
}
