/*
 * Serves the three offer-wall tabs to a ViewPager and handles their fragments itself in place of
 * the parent class. Fragments are added under a tag built from their position and detached rather
 * than removed when paged out. They are reattached on return, so each tab keeps one instance that
 * findFragment can fetch by position. instantiateItem and destroyItem queue work on one shared
 * transaction that finishUpdate commits, and setPrimaryItem keeps only the selected tab
 * menu-visible and user-visible.
 */
package com.duapps.ad.offerwall.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import com.duapps.ad.R;

public class OfferWallPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    private final FragmentManager fragmentManager;
    /**
     * Opened lazily by the first instantiateItem or destroyItem in an update and closed by
     * finishUpdate.
     */
    private FragmentTransaction currentTransaction = null;
    /**
     * The tab last passed to setPrimaryItem; instantiateItem hides every other fragment it
     * returns.
     */
    private Fragment currentFragment = null;
    private int placementId;

    public OfferWallPagerAdapter(Context context, FragmentManager fm, int placementId) {
        super(fm);
        this.context = context;
        fragmentManager = fm;
        this.placementId = placementId;
    }

    private static String makeFragmentTag(int position) {
        // Both instantiateItem and findFragment use this tag, so a tab is found by its position
        // alone.
        return "android:switcher:dianxin:long" + position;
    }

    public BaseTabFragment findFragment(int position) {
        String name = makeFragmentTag(position);
        return (BaseTabFragment) fragmentManager.findFragmentByTag(name);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }
        // Detach tears down the view but leaves the fragment in the manager, so instantiateItem
        // can attach the same instance later.
        currentTransaction.detach((Fragment) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (currentTransaction != null) {
            // Allowing state loss lets the commit go through after the activity has saved its
            // state. Running pending transactions at once means findFragment sees the new tags
            // immediately.
            currentTransaction.commitAllowingStateLoss();
            currentTransaction = null;
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        Bundle bundle = new Bundle();
        // Called only when no fragment has this tab's tag yet; any position past 1 gives the apps
        // tab.
        switch (position) {
            case 0:
                fragment = new RecommendFragment();
                bundle.putInt("pos", 0);
                break;
            case 1:
                fragment = new GamesFragment();
                bundle.putInt("pos", 1);
                break;
            default:
                fragment = new AppsFragment();
                bundle.putInt("pos", 2);
                break;
        }
        // BaseTabFragment.onAttach reads "pid" and "pos" from this bundle.
        bundle.putInt("pid", placementId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title;
        switch (position) {
            case 0:
                title = context.getString(R.string.duapps_ad_offer_wall_tab_recommend);
                break;
            case 1:
                title = context.getString(R.string.duapps_ad_offer_wall_tab_games);
                break;
            default:
                title = context.getString(R.string.duapps_ad_offer_wall_tab_apps);
                break;
        }
        return title;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }
        Fragment fragment;
        String tag = makeFragmentTag(position);
        fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            currentTransaction.attach(fragment);
        } else {
            fragment = getItem(position);
            currentTransaction.add(container.getId(), fragment, makeFragmentTag(position));
        }
        //非当前显示的fragment，默认不可见
        if (fragment != currentFragment) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A fragment whose view is not created yet matches no page view.
        return ((Fragment) object).getView() == view;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != currentFragment) {
            if (currentFragment != null) {
                currentFragment.setMenuVisibility(false);
                currentFragment.setUserVisibleHint(false);

            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentFragment = fragment;
        }

    }
}
