/*
 * Turns a tap on the recommend list into a click report. The row is mapped to an ad index, and
 * only trackable ads are reported, through a collector created on first use and then kept on the
 * fragment.
 */
package com.duapps.ad.offerwall.ui;

import android.view.View;
import android.widget.AdapterView;

import com.duapps.ad.entity.TrackableAd;
import com.duapps.ad.entity.strategy.NativeAd;
import com.duapps.ad.stats.StatsCollector;
import com.duapps.ad.stats.StatsEvent;

class ItemClickListener implements AdapterView.OnItemClickListener{
    final RecommendFragment fragment;

    ItemClickListener(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < fragment.listView.getHeaderViewsCount()) // clicked on recomHeader
            return;

        // With one header, a tap at list position 3 becomes ad 2; footer taps map to getCount or
        // beyond and are dropped.
        position -= fragment.listView.getHeaderViewsCount();
        if (position < fragment.adapter.getCount()) {
            NativeAd ad = fragment.adapter.getAd(position);
            if (ad instanceof TrackableAd) {
                if (fragment.clickReporter == null) {
                    fragment.clickReporter = new StatsCollector(fragment.appContext);
                }
                fragment.clickReporter.reportClick(new StatsEvent(((TrackableAd) ad).getAdData(), "offerwall"));
            }
        }
    }
}
