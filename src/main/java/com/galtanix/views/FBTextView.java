package com.galtanix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.facebook.ads.ad;
import com.galtanix.manager.AdManager;

/** A text of an ad: a click tells the app's listener, and for a Facebook ad the charging screen, then the ad. */
public class FBTextView extends TextView {
    public OnClickListener clickListener;
    private ad facebookAd;

    public FBTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFacebookAd(ad ad) {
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
