/*
 * Footer for the offer list that shows a status text and a spinning progress image according to an
 * integer state, and keeps that state so list code can read it back. setFooterViewOptions both
 * stores and shows the state. The child views are found in onFinishInflate, so the footer must be
 * inflated from a layout before any state is set.
 */
package com.duapps.ad.offerwall.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duapps.ad.R;

public class PullUpForMore extends RelativeLayout {
    private ImageView progressView;
    private TextView statusText;
    private Resources resources;
    /**
     * 0 shows the refresh text, 1 and 2 show loading, 3 shows the end text, and 4 calls showEmpty;
     * any other value is stored but leaves the display as it was.
     */
    private int footerViewOptions = 0;

    public PullUpForMore(Context context) {
        this(context,null);
    }

    public PullUpForMore(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 显示为点击刷新状态
     */
    private void showPullToRefresh() {
        progressView.clearAnimation();
        statusText.setText(resources.getString(R.string.duapps_ad_offer_wall_pull_refresh));
        progressView.setVisibility(View.GONE);
    }

    /**
     * 显示为正在读取状态
     */
    private void showLoading() {
        // The rotation is loaded again on each call and started on the progress image; the other
        // states stop it with clearAnimation.
        Animation operatingAnim = AnimationUtils.loadAnimation(getContext(),
                R.anim.duapps_ad_offer_wall_indeterminate_rotate);
        progressView.setVisibility(VISIBLE);
        progressView.startAnimation(operatingAnim);
        statusText.setText(resources.getString(R.string.duapps_ad_offer_wall_footer_loading));
    }

    /**
     * 显示为结束状态
     */
    private void showEnd() {
        progressView.clearAnimation();
        progressView.setVisibility(View.GONE);
        statusText.setText(resources.getString(R.string.duapps_ad_offer_wall_footer_end));
    }

    /**
     * 显示为数据为空
     */
    private void showEmpty() {

    }


    public int getFooterViewOptions() {
        return footerViewOptions;
    }

    @Override
    protected void onFinishInflate() {
        statusText = (TextView) this.findViewById(R.id.duapps_ad_offer_wall_more_footer_tip);
        progressView = (ImageView) this.findViewById(R.id.duapps_ad_offer_wall_more_footer_pb);
        resources = getContext().getResources();
    }

    public void setFooterViewOptions(int options) {
        footerViewOptions = options;

        switch (footerViewOptions) {
            case 0:
                showPullToRefresh();
                break;
            case 1:
            case 2:
                showLoading();
                break;
            case 3:
                showEnd();
                break;
            case 4:
                showEmpty();
                break;
        }
    }
}
