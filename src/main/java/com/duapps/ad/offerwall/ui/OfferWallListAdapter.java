/*
 * Supplies offer-wall ad rows to a ListView and reports each ad as shown the first time its row is
 * built in order. Rows are inflated once and reused through ViewHolder. Each trackable ad gets a
 * global position, its list index plus positionOffset, which is written into its data and into the
 * show report.
 */
package com.duapps.ad.offerwall.ui;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duapps.ad.R;
import com.duapps.ad.base.AdLog;
import com.duapps.ad.base.image.ImageLoader;
import com.duapps.ad.entity.TrackableAd;
import com.duapps.ad.entity.strategy.NativeAd;
import com.duapps.ad.stats.AdStats2;
import com.duapps.ad.stats.StatsEvent;

import java.util.List;

public class OfferWallListAdapter extends BaseAdapter {
    private List<NativeAd> ads;
    private Context context;
    /**
     * Keys are adapter positions already reported as shown; its size is the next position expected
     * to report.
     */
    private SparseBooleanArray reportedPositions = new SparseBooleanArray();
    private int placementId;
    /**
     * Added to list indexes for every report and stored position; stays 0 unless setPositionOffset
     * is called.
     */
    private int positionOffset = 0;

    public OfferWallListAdapter(Context context, List<NativeAd> ads, int placementId) {
        this.ads = ads;
        this.context = context;
        this.placementId = placementId;
    }

    /**
     * 清除之前的展示位置和广告列表
     *
     */
    public void clear() {
        // Emptying the map restarts show reporting at position 0; ads is the list the caller
        // passed in, so the caller's contents are cleared too.
        reportedPositions.clear();
        ads.clear();
    }

    /**
     * 设置全局展示起始位置
     */
    public void setPositionOffset(int offset) {
        positionOffset = offset;
    }

    public void addAds(List<NativeAd> list) {
        ads.addAll(list);
        notifyDataSetChanged();
    }

    public NativeAd getAd(int position) {
        return ads.get(position);
    }

    @Override
    public int getCount() {
        return ads.size();
    }

    @Override
    public Object getItem(int position) {
        return getAd(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int startIndex = reportedPositions.size();
        NativeAd ad = ads.get(position);
        // A show is reported only when position equals the count already reported, so reports go
        // 0, 1, 2 in order: after 0 to 4, getView(5) reports, while a rebuilt row 3 does not,
        // since 3 differs from 5.
        if (startIndex == position) {//view recycled or new added ads, will not report repeat
            if(ad instanceof TrackableAd) {
                AdStats2.reportShow(context, new StatsEvent(((TrackableAd) ad).getAdData()), position + positionOffset);
                AdLog.log("OfferWallAdapter2","Has reported at position: "+(position + positionOffset)+" ,title: "+((TrackableAd) ad).getAdData().title);
            }
            // Appended even for non-trackable ads, so the next position can still report.
            reportedPositions.append(position, true);
        }

        return bindView(position, convertView, parent);

    }

    private View bindView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh inflate does the findViewById lookups; reused rows read the holder back
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.duapps_ad_offer_wall_topic_list_item, parent, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.description = (TextView) convertView.findViewById(R.id.desc);
            holder.button = (TextView) convertView.findViewById(R.id.btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        NativeAd ad = ads.get(position);
        if (ad instanceof TrackableAd) {
            ((TrackableAd) ad).getAdData().position = positionOffset + position;
        }
        holder.icon.setBackgroundResource(R.drawable.ad_icon_bg);
        ImageLoader.getInstance().displayImage(ad.getAdIconUrl(), holder.icon);
        holder.title.setText(ad.getAdTitle());
        holder.description.setText(ad.getAdBody());
        holder.button.setText(ad.getAdCallToAction());
        return convertView;
    }

}
