/*
 * Shows a loading or retry indicator, or hides itself, according to an integer state. The icon and
 * tip text are looked up from the inflated layout and updated by setLoadingState, so that method
 * must be called only after inflation.
 */
package com.duapps.ad.offerwall.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duapps.ad.R;

public class LoadingView extends LinearLayout {
    private TextView tipText;
    private ImageView loadingIcon;
    /**
     * Last value passed to setLoadingState; 0 until then.
     */
    private int loadingState;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingView(Context context) {
        super(context, null);
    }

    public int getState() {
        return loadingState;
    }

    @Override
    protected void onFinishInflate() {
        loadingIcon = (ImageView) findViewById(R.id.duapps_ad_offer_wall_loading_iv);
        tipText = (TextView) findViewById(R.id.duapps_ad_offer_wall_loading_tip_tv);
    }

    /**
     * State 1 shows the indeterminate icon spinning, 2 shows the retry icon and text, and 0 hides
     * the view; any other value is stored but changes nothing on screen.
     */
    public void setLoadingState(int state) {
        loadingState = state;
        Animation loadingAnim;
        switch (loadingState) {
            case 1: // loading
                setVisibility(VISIBLE);
                loadingIcon.setImageResource(R.drawable.duapps_ad_offer_wall_indeterminate_loading);
                loadingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.duapps_ad_offer_wall_indeterminate_rotate);
                loadingIcon.startAnimation(loadingAnim);
                tipText.setText(R.string.duapps_ad_offer_wall_loading);
                break;
            case 2: // error, offer retry
                // Otherwise the rotation started by state 1 would keep running on the retry icon.
                loadingIcon.clearAnimation();
                setVisibility(VISIBLE);
                loadingIcon.setImageResource(R.drawable.duapps_ad_offer_wall_loading_retry);
                tipText.setText(R.string.duapps_ad_offer_wall_retry);
                break;
            case 0: // completed
                setVisibility(GONE);
                break;
        }
    }
}
