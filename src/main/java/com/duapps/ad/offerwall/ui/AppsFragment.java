/*
 * Runs the apps tab of an offer wall: a ListView of ads with a header section view and a pull-up
 * footer, filled page by page by an OfferLoader through the OfferLoadListener callbacks. Loading
 * starts only the first time the tab becomes visible. After that, stopping a scroll with the last
 * row in view asks for the next page, until the footer is put in end state 3. A full-screen
 * loading view covers the first page and accepts a tap to retry when that page fails. Item clicks
 * and the first-page outcome are reported to the stats classes.
 */
package com.duapps.ad.offerwall.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.duapps.ad.R;
import com.duapps.ad.entity.TrackableAd;
import com.duapps.ad.entity.strategy.NativeAd;
import com.duapps.ad.internal.utils.AppUtils;
import com.duapps.ad.offerwall.OfferLoader;
import com.duapps.ad.stats.AdStats;
import com.duapps.ad.stats.StatsCollector;
import com.duapps.ad.stats.StatsEvent;

import java.util.ArrayList;
import java.util.List;

public class AppsFragment extends BaseTabFragment implements View.OnClickListener,
        OfferLoadListener {

    private HeaderLayout headerView;
    private LoadingView loadingView;
    ListView listView;
    PullUpForMore footerView;
    OfferWallListAdapter adapter;
    OfferLoader loader;
    /**
     * Number of adapter rows, with headers and footers left out, down to the bottom of the visible
     * window; the scroll listener compares it with totalCount to tell that the end of the list is
     * showing.
     */
    int lastVisiblePosition = 0;
    /**
     * Adapter row count, refreshed after each batch in onAdsReceived.
     */
    int totalCount = 0;
    private ArrayList<NativeAd> ads = new ArrayList<NativeAd>();
    StatsCollector statsReporter;
    /**
     * Stays true until the first visible event, which starts the initial load instead of
     * refreshing the header sections.
     */
    private boolean firstLoad = true;
    /**
     * Only the first of a failed first page or a successful refresh is reported, and only once for
     * each fragment instance.
     */
    private boolean statsPending = true;

    /**
     * Combines the placement id with this tab's suffix 3, so placement 5 gives 5003; the loader
     * and both stats reports use this value.
     */
    private int typeCode(int id) {
        return id * 1000 + 3;
    }

    private void setupViews(View view, LayoutInflater inflater) {
        listView = (ListView) view.findViewById(R.id.duapps_ad_offer_wall_lv);
        loadingView = (LoadingView) view.findViewById(R.id.duapps_ad_offer_wall_loading);
        headerView = (HeaderLayout) inflater
                .inflate(R.layout.duapps_ad_offer_wall_fragment_header_container, listView, false);
        footerView = (PullUpForMore) inflater
                .inflate(R.layout.duapps_ad_offer_wall_load_more_footer,
                        listView,
                        false);
        adapter = new OfferWallListAdapter(appContext, ads, placementId);
        adapter.setPositionOffset(10);
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);

        // Posted so that focus and selection happen after the list is laid out, which leaves the
        // list at its top.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                listView.requestFocusFromTouch();
                listView.setSelection(0);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 上报点击
                if (position >= listView.getHeaderViewsCount()) {
                    // ListView positions count header views first, so with one header, position 4
                    // is adapter row 3; a tap on the footer fails the getCount check below.
                    position -= listView.getHeaderViewsCount();
                    if (position < adapter.getCount()) {
                        NativeAd ad = adapter.getAd(position);
                        if (ad instanceof TrackableAd) {
                            // The collector is created on the first reportable click and reused
                            // after that.
                            if (statsReporter == null) {
                                statsReporter = new StatsCollector(appContext);
                            }
                            statsReporter.handleClick(new StatsEvent(((TrackableAd) ad).getAdData(), "offerwall"));
                        }
                    }
                }
            }

        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                // Example: with one header, one footer and 20 adapter rows, and the footer in
                // view, firstVisibleItem 12 plus 10 visible gives 22, and subtracting 2 gives 20,
                // which equals totalCount.
                lastVisiblePosition =
                        firstVisibleItem + visibleItemCount - (listView.getHeaderViewsCount()
                                + listView.getFooterViewsCount());
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Asks for the next page only when scrolling has stopped with the last row
                // visible, and never once the footer is in end state 3, set by showFooterEnd or by
                // a failed later page.
                if (lastVisiblePosition == totalCount
                        && scrollState == SCROLL_STATE_IDLE
                        && footerView.getFooterViewOptions() != 3) {
                    loader.loadPage(loader.page + 1);
                }
            }
        });

        loadingView.setOnClickListener(this);
    }

    @Override
    public void showFooterEnd() {
        footerView.setFooterViewOptions(3);
    }

    @Override
    public void onLoadSuccess(int count, long duration) {

    }

    @Override
    public void onAdsReceived(List<NativeAd> ads) {
        // The header takes ads first. The first batch goes to loadAds, later batches fill sections
        // that are still missing, and only the list these calls return goes into the list rows.
        // Once every section is full, the whole batch goes to the list and the header just adds
        // its title view.
        if (headerView.isInitial()) {
            ads = headerView.loadAds(1, ads);
        } else if (!headerView.hasAllSections()) {
            ads = headerView.appendAds(ads);
        } else {
            headerView.addTitleView();
        }
        adapter.addAds(ads);
        totalCount = adapter.getCount();
    }

    @Override
    public void onLoadingChanged(boolean firstPage) {
        // Later pages show progress in the footer. The first page, or any load while the loading
        // view is in failure state 2, shows it on the loading view.
        if (!firstPage && loadingView.getState() != 2) {
            footerView.setFooterViewOptions(2);
        } else {
            loadingView.setLoadingState(1);
        }
    }

    @Override
    public void onLoadFailed(boolean firstPage, int errorCode, long duration) {
        // For the first page, the loading view goes to state 2, which onClick treats as a retry.
        // Otherwise the footer shows the end state.
        if (firstPage) {
            // The loader is stopped so that a retry from onClick begins a fresh load.
            loader.stopLoading();
            loadingView.setLoadingState(2);
            if (statsPending) {
                statsPending = false;
                AdStats.reportAppsLoadFailed(appContext, typeCode(placementId), duration, errorCode);
            }
        } else {
            footerView.setFooterViewOptions(3);
        }
    }

    @Override
    public void onRefreshDone(boolean success, long duration) {
        if (success) {
            loader.stopLoading();
            listView.setVisibility(View.VISIBLE);
            loadingView.setLoadingState(0);
            if (statsPending) {
                statsPending = false;
                AdStats.reportAppsLoadSucceeded(appContext, typeCode(placementId), duration);
            }
        }
        // Runs on both success and failure; the footer goes back to state 0, which also clears end
        // state 3, so scrolling can request pages again.
        footerView.setFooterViewOptions(0);
    }

    @Override
    public void onMoreAdsReceived(List<NativeAd> ads) {

    }

    @Override
    public void onVisibleChanged(boolean visible) {
        // A repeated notice with the same visibility is ignored, so load, refresh and pause each
        // run once per change.
        if (this.visible == visible) {
            return;
        }
        this.visible = visible;
        if (visible) {
            if (firstLoad) {
                firstLoad = false;
                loader.load();
            } else {
                headerView.refreshSections();
            }
        } else {
            headerView.pauseSections();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == loadingView) {
            // Taps act only in failure state 2; in every other state they do nothing.
            if (loadingView.getState() == 2) {
                loader.load();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.duapps_ad_offer_wall_apps_layout, container, false);
        setupViews(contentView, inflater);
        // The loader is created after setupViews, because its callbacks into this fragment use the
        // views built there.
        loader = new OfferLoader(typeCode(placementId), this, appContext);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the loader and releases the adapter data and header sections along with the view
        // that holds them.
        loader.destroy();
        adapter.clear();
        headerView.releaseSections();
        AppUtils.releaseActivity(getActivity());
    }
}
