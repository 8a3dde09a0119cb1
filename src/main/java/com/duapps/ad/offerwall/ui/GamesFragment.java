/*
 * Runs the games tab of an offer wall: an OfferLoader sends ads through the OfferLoadListener
 * callbacks into a header of sections and a ListView with a pull-up footer. The first load waits
 * until the tab is first shown. Further pages are requested when scrolling stops at the last row,
 * until the footer reaches end state 3. A loading view covers the first page and, after a failure,
 * retries when tapped. Clicks on trackable ads and the first page's outcome go to the stats
 * classes.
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

public class GamesFragment extends BaseTabFragment implements View.OnClickListener,
        OfferLoadListener {

    private HeaderLayout headerView;
    private LoadingView loadingView;
    ListView listView;
    PullUpForMore footerView;
    OfferWallListAdapter adapter;
    OfferLoader loader;
    /**
     * Adapter rows visible up to the bottom of the list window, with header and footer rows left
     * out.
     */
    int lastVisiblePosition = 0;
    /**
     * Adapter row count after the latest batch; it marks the last row for the paging check.
     */
    int totalCount = 0;
    private ArrayList<NativeAd> ads = new ArrayList<NativeAd>();
    StatsCollector statsReporter;
    /**
     * The first visible event loads data; later ones refresh the header sections instead.
     */
    private boolean firstLoad = true;
    /**
     * Makes sure only one first-page result, failure or success, is reported for each fragment
     * instance.
     */
    private boolean statsPending = true;

    /**
     * The suffix 2 marks this tab, so placement 7 becomes 7002 for the loader and the stats calls.
     */
    private int typeCode(int id) {
        return id * 1000 + 2;
    }

    private void setupViews(View view, LayoutInflater inflater) {
        listView = (ListView) view.findViewById(R.id.duapps_ad_offer_wall_lv);
        loadingView = (LoadingView) view.findViewById(R.id.duapps_ad_offer_wall_loading);

        headerView = (HeaderLayout)inflater.inflate(R.layout.duapps_ad_offer_wall_fragment_header_container,listView,false);
        footerView = (PullUpForMore)inflater.inflate(R.layout.duapps_ad_offer_wall_load_more_footer,listView,false);

        adapter = new OfferWallListAdapter(appContext, ads, placementId);
        adapter.setPositionOffset(10);
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);

        // Runs after the current layout pass so that selecting row 0 actually leaves the list
        // scrolled to its top.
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
                    // Converts the ListView position to an adapter row by removing header rows;
                    // positions past the adapter, such as the footer, are then dropped by the
                    // count check.
                    position -= listView.getHeaderViewsCount();
                    if (position < adapter.getCount()) {
                        NativeAd ad = adapter.getAd(position);
                        if (ad instanceof TrackableAd) {
                            // One collector is created on demand and shared by all later clicks.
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
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With one header and one footer, seeing the footer after 15 rows gives
                // firstVisibleItem 8 plus 9 visible, minus 2, which is 15, the same as totalCount.
                lastVisiblePosition = firstVisibleItem + visibleItemCount - (listView.getHeaderViewsCount() + listView.getFooterViewsCount());
            }

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // The next page is loaded only when the list is idle at its last row and the
                // footer is not in end state 3.
                if(lastVisiblePosition == totalCount && scrollState == SCROLL_STATE_IDLE && footerView.getFooterViewOptions() != 3){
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
        // New ads go to the header's sections first, and only the list it returns is added as
        // rows. When all sections are already filled, the header adds its title view and every ad
        // becomes a row.
        if(headerView.isInitial()){
            ads = headerView.loadAds(1, ads);
        }else if(!headerView.hasAllSections()){
            ads = headerView.appendAds(ads);
        }else{
            headerView.addTitleView();
        }

        adapter.addAds(ads);
        totalCount = adapter.getCount();
    }

    @Override
    public void onLoadingChanged(boolean firstPage) {
        // The footer shows progress for later pages; the loading view shows it for the first page
        // or while it is in failure state 2.
        if(!firstPage && loadingView.getState() != 2){
            footerView.setFooterViewOptions(2);
        }else{
            loadingView.setLoadingState(1);
        }
    }

    @Override
    public void onLoadFailed(boolean firstPage, int errorCode, long duration) {
        // State 2 on the loading view enables tap-to-retry in onClick. After a later page, the
        // footer shows the end state.
        if(firstPage){
            // The loader is stopped and the loading view is put into state 2, the state in which
            // onClick retries.
            loader.stopLoading();
            loadingView.setLoadingState(2);
            if (statsPending) {
                statsPending = false;
                AdStats.reportGamesLoadFailed(appContext, typeCode(placementId), duration, errorCode);
            }
        }else{
            footerView.setFooterViewOptions(3);
        }
    }

    @Override
    public void onRefreshDone(boolean success, long duration) {
        if(success){
            loader.stopLoading();
            listView.setVisibility(View.VISIBLE);
            loadingView.setLoadingState(0);
            if (statsPending) {
                statsPending = false;
                AdStats.reportGamesLoadSucceeded(appContext, typeCode(placementId), duration);
            }
        }
        // Runs on both success and failure and resets the footer to state 0, which also lifts end
        // state 3 so paging can resume.
        footerView.setFooterViewOptions(0);
    }

    @Override
    public void onMoreAdsReceived(List<NativeAd> ads) {

    }

    @Override
    public void onVisibleChanged(boolean visible) {
        // A notice that repeats the current visibility changes nothing.
        if(this.visible == visible){
            return;
        }
        this.visible = visible;
        if(visible){
            if (firstLoad) {
                firstLoad = false;
                loader.load();
            } else {
                headerView.refreshSections();
            }
        }else{
            headerView.pauseSections();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == loadingView) {
            // Retries only when the first page has failed; taps in any other state are ignored.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.duapps_ad_offer_wall_games_layout, container, false);
        setupViews(view, inflater);
        // Created once the views exist, because the callbacks it drives update them.
        loader = new OfferLoader(typeCode(placementId), this,appContext);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The loader, the adapter data and the header sections are released together with the
        // view.
        loader.destroy();
        adapter.clear();
        headerView.releaseSections();
        AppUtils.releaseActivity(getActivity());
    }
}
