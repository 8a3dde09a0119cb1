/*
 * Base for the offer-wall tab pages. On attach it takes the placement id and tab index from its
 * arguments. It passes pause and resume to onVisibleChanged only while its index is the host's
 * selected tab.
 */
package com.duapps.ad.offerwall.ui;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

public class BaseTabFragment extends Fragment{
    protected TabSelectionProvider tabListener;
    protected Context appContext;
    protected int placementId;
    boolean visible = false;
    protected int position = -1;

    public void onVisibleChanged(boolean isVisible){}

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        appContext = activity.getApplicationContext();
        tabListener = (TabSelectionProvider) activity;//throw ClassCastException is OK
        // Arguments must hold "pid" and "pos", as OfferWallPagerAdapter.getItem sets them.
        placementId = getArguments().getInt("pid");
        position = getArguments().getInt("pos");

    }

    @Override
    public void onPause() {
        super.onPause();
        if (tabListener.getCurrentTab() == position)
            onVisibleChanged(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (tabListener.getCurrentTab() == position)
            onVisibleChanged(true);
    }
}
