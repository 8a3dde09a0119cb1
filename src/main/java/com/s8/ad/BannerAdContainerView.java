/*
 * Shows one native ad as a banner inside this frame. The first bindAd inflates the banner layout
 * into this view and caches its child views, and later calls reuse them. Each bind fills the
 * title, icon, summary and button text, replaces the ad-choices content, and registers the
 * container with the ad. It then makes the view visible at full opacity.
 */
package com.s8.ad;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galaxys9.launcher.R;

public class BannerAdContainerView extends FrameLayout {
    private TextView titleView;
    private ImageView iconView;
    private FrameLayout adChoiceContainer;
    private TextView summaryView;
    private ViewGroup container;
    private TextView installButton;

    public BannerAdContainerView(Context context) {
        super(context);
    }

    public BannerAdContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerAdContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null ad leaves the view untouched; because container stays non-null after the first call,
     * the layout is inflated only once and rebinding never stacks layouts.
     */
    public final void bindAd(com.facebook.ads.ad ad) {
        if (ad != null) {
            Context rootContext = getContext();
            if (container == null) {
                // inflate with a non-null root attaches the layout and returns that root, so
                // container is this view itself.
                container = (ViewGroup) LayoutInflater.from(rootContext).inflate(R.layout.native_ad_banner, BannerAdContainerView.this);
                titleView = (TextView) container.findViewById(R.id.textview_title);
                iconView = (ImageView) container.findViewById(R.id.imageView_icon);
                installButton = (TextView) container.findViewById(R.id.button_install);
                adChoiceContainer = (FrameLayout) container.findViewById(R.id.ad_choice);
                summaryView = (TextView) container.findViewById(R.id.textview_summary);
            }

            if (container != null) {
                titleView.setText(ad.g());
                String adIconUrl = ad.e().a();
                // With an empty icon URL no load runs, and iconView keeps whatever image an
                // earlier bind left.
                if (!TextUtils.isEmpty(adIconUrl)) {
                    com.a.a.ak.a(rootContext).a(adIconUrl).a(iconView);
                }
                summaryView.setText(ad.i());
                installButton.setText(ad.j());
                // Cleared first so each rebind holds a single com.facebook.ads.b instead of adding
                // one more.
                adChoiceContainer.removeAllViews();
                com.facebook.ads.b adOptionsView = new com.facebook.ads.b(rootContext, ad, true);
                adChoiceContainer.addView(adOptionsView);
                ad.a(container);
                setVisibility(View.VISIBLE);
                // Resets alpha so a view faded earlier becomes fully visible again.
                setAlpha(1.0f);
            }
        }
    }
}
