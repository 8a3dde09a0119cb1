/*
 * The recommend tab: an ad list with a section header above and a pull-up footer below. It is fed
 * by an OfferLoader, created in onCreateView, that reports back through this fragment's listener
 * methods. Received ads pass through the header while it still has sections to fill, and only what
 * it returns goes to the list adapter. Loading starts the first time the tab turns visible, and
 * the click and scroll listeners work on this fragment's package-private fields.
 */
package com.duapps.ad.offerwall.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.duapps.ad.R;
import com.duapps.ad.entity.strategy.NativeAd;
import com.duapps.ad.internal.utils.AppUtils;
import com.duapps.ad.offerwall.OfferLoader;
import com.duapps.ad.stats.AdStats;
import com.duapps.ad.stats.StatsCollector;

import java.util.ArrayList;
import java.util.List;

public class RecommendFragment extends BaseTabFragment implements View.OnClickListener, OfferLoadListener {

    private ArrayList<NativeAd> ads = new ArrayList<NativeAd>();
    ListView listView;
    PullUpForMore footer;
    private HeaderLayout header;
    OfferWallListAdapter adapter;
    OfferLoader loader;
    private LoadingView loadingView;
    /**
     * Kept in step for ScrollListener: adCount after each batch and lastVisiblePosition on each
     * scroll. ScrollListener asks for the next page when they are equal and scrolling stops.
     */
    int lastVisiblePosition = 0;
    int adCount = 0;
    StatsCollector clickReporter;
    /**
     * Cleared by the first load result, refresh or checkAndMarkImpression, whichever comes first,
     * so only one timing is reported.
     */
    private boolean firstLoad = true;
    /**
     * True until the tab is first shown; that first showing starts loading instead of refreshing
     * the header.
     */
    private boolean impressionPending = true;

    private int buildRequestId(int placementId) {
        // Placement 7 gives request id 7001.
        return placementId * 1000 + 1;
    }

    private void initViews(View root, LayoutInflater inflater) {
        listView = (ListView) root.findViewById(R.id.duapps_ad_offer_wall_lv);
        loadingView = (LoadingView) root.findViewById(R.id.duapps_ad_offer_wall_loading);
        header = (HeaderLayout) inflater.inflate(R.layout.duapps_ad_offer_wall_fragment_header_container, listView, false);
        footer = (PullUpForMore) inflater.inflate(R.layout.duapps_ad_offer_wall_load_more_footer, listView, false);
        adapter = new OfferWallListAdapter(appContext, ads, placementId);
        // Shifts every reported and stored ad position of this list by 11.
        adapter.setPositionOffset(11);
        listView.addHeaderView(header);
        listView.addFooterView(footer);
        listView.setAdapter(adapter);
        new Handler().post(new FocusTopRunnable(this));
        listView.setOnItemClickListener(new ItemClickListener(this));
        listView.setOnScrollListener(new ScrollListener(this));
        loadingView.setOnClickListener(this);
    }

    @Override
    public void showFooterEnd() {
        footer.setFooterViewOptions(3);
    }

    @Override
    public void onLoadSuccess(int count, long time) {
        if (firstLoad) {
            firstLoad = false;
            AdStats.reportLoadTime(appContext, buildRequestId(placementId), time, count);
        }
        listView.setVisibility(View.VISIBLE);
        loadingView.setLoadingState(0);
        footer.setFooterViewOptions(3);
    }

    @Override
    public void onAdsReceived(List<NativeAd> list) {
        // A header still in its initial state takes the batch first, and a partly filled one is
        // topped up; in both cases only the ads it returns reach the list.
        if (header.isInitial()) {
            list = header.loadAds(0, list);
        } else if (!header.hasAllSections()) {
            list = header.appendAds(list);
        }
        adapter.addAds(list);
        adCount = adapter.getCount();
    }

    @Override
    public void onLoadingChanged(boolean firstPage) {
        // The loading view shows state 1 for a first page or after a failed first load left it in
        // state 2; otherwise only the footer changes.
        if (firstPage || loadingView.getState() == 2)
            loadingView.setLoadingState(1);
        else
            footer.setFooterViewOptions(2);
    }

    @Override
    public void onLoadFailed(boolean isFirstLoad, int count, long time) {
        if (isFirstLoad) {
            // A failed first page still marks the first load done on the loader, and the view
            // switches to state 2, where a tap retries.
            loader.markFirstLoadDone();
            loadingView.setLoadingState(2);
            if (firstLoad) {
                firstLoad = false;
                AdStats.reportLoadTime(appContext, buildRequestId(placementId), time, count);
            }
        } else {
            footer.setFooterViewOptions(3);
        }
    }

    @Override
    public void onRefreshDone(boolean success, long time) {
        int requestId = buildRequestId(placementId);
        if (success) {
            loader.markFirstLoadDone();
            listView.setVisibility(View.VISIBLE);
            loadingView.setLoadingState(0);
            if (firstLoad) {
                firstLoad = false;
                AdStats.reportRefreshTime(appContext, requestId, time);
            }
        }
        footer.setFooterViewOptions(0);
    }

    @Override
    public void onMoreAdsReceived(List<NativeAd> list) {
        if (header.isInitial()) {
            // Later ads go to the header, not the list: an initial header takes them through
            // loadTypeZeroAds, otherwise through prependAds.
            header.loadTypeZeroAds(0, list);
        } else {
            header.prependAds(list);
        }

    }

    @Override
    public void onVisibleChanged(boolean isVisible) {
        // Repeated calls with the same value are ignored, so repeated pause or resume cannot load
        // twice or pause the header twice.
        if (visible == isVisible) return;
        visible = isVisible;
        if (isVisible) {
            if (impressionPending) {
                impressionPending = false;
                loader.load();
            } else {
                header.refreshSections();
            }
        } else {
            header.pauseSections();
        }
    }

    public boolean checkAndMarkImpression() {
        boolean should = false;
        if (firstLoad) {
            firstLoad = false;
            if (loadingView.getState() == 1) {
                should = true;
            }
        }
        return should;
    }

    @Override
    public void onClick(View v) {
        if (v == loadingView) {
            if (loadingView.getState() == 2)
                loader.load();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.duapps_ad_offer_wall_recommend_layout, container, false);
        initViews(root, inflater);
        loader = new OfferLoader(buildRequestId(placementId), placementId, this, appContext);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Loader, adapter list and header sections are released with the view; onCreateView builds
        // them all again.
        loader.destroy();
        adapter.clear();
        header.releaseSections();
        AppUtils.release(getActivity());


    }

}
