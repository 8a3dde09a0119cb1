package com.galtanix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.ads.ad;
import com.galtanix.manager.AdManager;

/** An image of an ad: a click tells the app's listener, and for a Facebook ad the charging screen, then the ad. */
public class FBImageView extends ImageView {
    private OnClickListener clickListener;
    private ad facebookAd;

    public FBImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    public void setAd(ad ad) {
        facebookAd = ad;
    }

    @Override
    public boolean performClick() {
        if (clickListener != null) {
            clickListener.onClick(this);
        }
        if (facebookAd != null) {
            AdManager.getInstance(getContext()).notifyStopped();
        }
        return super.performClick();
    }
}
