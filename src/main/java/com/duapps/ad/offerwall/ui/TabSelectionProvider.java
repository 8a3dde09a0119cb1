package com.duapps.ad.offerwall.ui;

/**
 * Implemented by the host activity. BaseTabFragment casts the activity to it in onAttach.
 */
public interface TabSelectionProvider {
    /**
     * return current selected tab's position
     */
    int getCurrentTab();
}
