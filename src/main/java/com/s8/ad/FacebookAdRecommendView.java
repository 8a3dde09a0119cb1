/*
 * Renders one recommendation card from one of three sources: a com.facebook.ads.ad, a DU NativeAd
 * or a Mobvista Campaign. It uses the child views found in onFinishInflate. Each bind sizes the
 * cover to half the screen width, fills title, summary and call-to-action texts, loads the icon
 * and cover, and shows the container. The com.facebook.ads.ad path also splits long summaries over
 * two text views and registers a list of clickable views. setClickListener hands the stored
 * com.facebook.ads.ad to every child, so it must run after bindFacebookAd to pass a non-null one.
 */
package com.s8.ad;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtanix.views.FBImageView;
import com.galtanix.views.FBTextView;
import com.duapps.ad.entity.strategy.NativeAd;
import com.galaxys9.launcher.R;
import com.mobvista.msdk.out.Campaign;
import com.s8.launcher.Utilities;

import java.util.ArrayList;
import java.util.List;

public class FacebookAdRecommendView extends FrameLayout {
    private FBTextView titleText;
    private FBImageView iconImage;
    private FBImageView coverImage;
    private FBTextView actionButton;
    private LinearLayout containerLayout;
    private TextView sponsoredLabel;
    private FBTextView actionButtonSmall;
    private FBTextView summaryText;
    private FBTextView summaryText1;
    private FBTextView summaryText2;
    /**
     * Set by bindFacebookAd even when the early return follows, and read by setClickListener.
     */
    private com.facebook.ads.ad facebookAd;
    private NativeAd duNativeAd;
    /**
     * Called by performClick before the base click handling.
     */
    private OnClickListener clickListener;
    private Rect tmpRect = new Rect();
    private boolean initialized = false;

    public FacebookAdRecommendView(Context context) {
        super(context);
    }

    public FacebookAdRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FacebookAdRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FacebookAdRecommendView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Moves the sponsored label to the left and reapplies the params so the change is laid out.
     */
    public final void alignSponsoredStart() {
        if (sponsoredLabel != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sponsoredLabel.getLayoutParams();
            if (params != null) {
                params.gravity = Gravity.LEFT;
                sponsoredLabel.setLayoutParams(params);
            }
        }
    }

    /**
     * Changes the existing params in place without calling setLayoutParams, unlike
     * alignSponsoredStart.
     */
    public final void setSponsoredRightMargin(int margin) {
        if (sponsoredLabel != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sponsoredLabel.getLayoutParams();
            params.rightMargin = margin;
        }
    }

    /**
     * Zeroes the horizontal margins and sets the vertical ones; the gray background on R.id.ef is
     * set even when containerLayout is null.
     */
    public final void setContainerMargins(int top, int bottom) {
        if (containerLayout != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
            params.leftMargin = 0;
            params.rightMargin = 0;
            params.topMargin = top;
            params.bottomMargin = bottom;
        }

        findViewById(R.id.ef).setBackgroundColor(getResources().getColor(R.color.gray));
    }

    /**
     * Every child present gets the current facebookAd and the listener: text views through their
     * clickListener field, image views through setters. Null children are skipped, and the
     * listener is also kept for performClick.
     */
    public final void setClickListener(OnClickListener listener) {
        if (actionButtonSmall != null) {
            actionButtonSmall.setFacebookAd(facebookAd);
            actionButtonSmall.clickListener = listener;
        }
        if (actionButton != null) {
            actionButton.setFacebookAd(facebookAd);
            actionButton.clickListener = listener;
        }
        if (titleText != null) {
            titleText.setFacebookAd(facebookAd);
            titleText.clickListener = listener;
        }
        if (summaryText != null) {
            summaryText.setFacebookAd(facebookAd);
            summaryText.clickListener = listener;
        }

        if (summaryText1 != null) {
            summaryText1.setFacebookAd(facebookAd);
            summaryText1.clickListener = listener;
        }

        if (summaryText2 != null) {
            summaryText2.setFacebookAd(facebookAd);
            summaryText2.clickListener = listener;
        }

        if (coverImage != null) {
            coverImage.setAd(facebookAd);
            coverImage.setClickListener(listener);
        }
        if (iconImage != null) {
            iconImage.setAd(facebookAd);
            iconImage.setClickListener(listener);
        }
        clickListener = listener;
    }

    /**
     * The field is replaced before the null and validity check, so an invalid ad still drops the
     * previous one. Cover height example: a 1080 px wide screen gives 540 px.
     */
    public final void bindDuNativeAd(NativeAd ad) {
        duNativeAd = ad;
        if (duNativeAd == null || !duNativeAd.isValid()) {
            return;
        }

        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        coverImage.getLayoutParams().height = (width / 2);
        titleText.setText(duNativeAd.getAdTitle());
        summaryText.setText(duNativeAd.getAdBody());
        actionButton.setText(duNativeAd.getAdCallToAction());
        actionButtonSmall.setText(duNativeAd.getAdCallToAction());
        // The icon shows a placeholder while loading; the cover gets none, and each load runs only
        // for a non-empty URL.
        if (!TextUtils.isEmpty(duNativeAd.getAdIconUrl())) {
            com.a.a.ak.a(getContext()).a(duNativeAd.getAdIconUrl())
                    .a(R.drawable.s8ad_icon_placeholder)
                    .a(iconImage);
        }
        if (!TextUtils.isEmpty(duNativeAd.getAdCoverImageUrl())) {
            com.a.a.ak.a(getContext()).a(duNativeAd.getAdCoverImageUrl())
                    .a(coverImage);
        }
        // The whole card, not single children, is registered with the DU ad.
        duNativeAd.registerViewForInteraction(this);
        containerLayout.setVisibility(VISIBLE);
    }

    /**
     * Returns early when the ad is null or its d() is false; otherwise it fills the same views as
     * the other binds. Only the views gathered in the list are handed to the ad through a().
     */
    public final void bindFacebookAd(com.facebook.ads.ad ad) {
        facebookAd = ad;
        if (facebookAd == null || !facebookAd.d()) {
            return;
        }

        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        coverImage.getLayoutParams().height = (width / 2);
        titleText.setText(facebookAd.g());

        String summary = facebookAd.i();
        List<View> views = new ArrayList<View>();

        if (summaryText != null) {
            if (!TextUtils.isEmpty(summary)) {
                // Newlines become spaces so the summary is measured as one line.
                summary = summary.replace("\n", " ");
                // Available width is the screen width minus the ad_summary_padding dimension.
                int contentWidth = (int) (getResources().getDisplayMetrics().widthPixels - getResources().getDimension(R.dimen.ad_summary_padding));
                float summaryWidth = summaryText.getPaint().measureText(summary);
                // a summary wider than the screen is split over two lines
                if (summaryWidth > contentWidth) {
                    // Estimates the split point from the width ratio, assuming even character
                    // widths, and takes one character off for margin. Example: contentWidth 900,
                    // measured 1200, 80 characters gives (int)(0.75 * 80) - 1 = 59, so the first
                    // line holds characters 0 to 58 and the second starts at 59.
                    int size = (int) ((contentWidth / summaryWidth) * summary.length()) - 1;

                    // A negative estimate, as when the ratio times the length is below 1, falls
                    // back to the single view.
                    if (size < 0 || size >= summary.length()) {
                        summaryText.setText(summary);
                        summaryText.setFacebookAd(facebookAd);
                        views.add(summaryText);
                    } else {
                        // In the split branch the single view is hidden, and each half is shown
                        // and registered only if its view exists.
                        summaryText.setVisibility(View.GONE);
                        String firstLine = summary.substring(0, size);
                        if (summaryText1 != null) {
                            summaryText1.setText(firstLine);
                            summaryText1.setFacebookAd(facebookAd);
                            views.add(summaryText1);
                        }

                        String secondLine = summary.substring(size, summary.length());
                        if (summaryText2 != null) {
                            summaryText2.setText(secondLine);
                            summaryText2.setFacebookAd(facebookAd);
                            views.add(summaryText2);
                        }
                    }
                } else {
                    summaryText.setText(summary);
                    summaryText.setFacebookAd(facebookAd);
                    views.add(summaryText);
                }
            }
        }

        // Both call-to-action buttons get the same text; showSmallAction picks which one is
        // visible.
        actionButton.setText(facebookAd.j());
        actionButtonSmall.setText(facebookAd.j());
        com.a.a.ak.a(getContext()).a(facebookAd.e().a())
                .a(R.drawable.s8ad_icon_placeholder)
                .a(iconImage);
        com.a.a.ak.a(getContext()).a(facebookAd.f().a())
                .a(coverImage);
        containerLayout.setVisibility(VISIBLE);

        // A new com.facebook.ads.b is added to the parent of sponsoredLabel, left-aligned with a 3
        // dp left margin converted to pixels by pxFromDp.
        com.facebook.ads.b adOptionsView = new com.facebook.ads.b(getContext(), facebookAd, true);
        ViewGroup group = (ViewGroup) sponsoredLabel.getParent();

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.LEFT;
        params.leftMargin = Utilities.pxFromDp(3, getContext().getResources().getDisplayMetrics());
        group.addView(adOptionsView, params);

        // The list ends with the title, both buttons, the cover and the icon, after whichever
        // summary views were chosen above.
        views.add(titleText);
        views.add(actionButtonSmall);
        views.add(actionButton);
        views.add(coverImage);
        views.add(iconImage);
        facebookAd.a(this, views);
    }

    /**
     * Only null is rejected here. The sponsored label moves to the start side and copies its right
     * margin to the left, so a right margin of 12 px gives a left margin of 12 px.
     */
    public final void bindMobvistaCampaign(Campaign campaign) {
        if (campaign == null) {
            return;
        }

        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        coverImage.getLayoutParams().height = (width / 2);
        titleText.setText(campaign.getAppName());
        summaryText.setText(campaign.getAppDesc());
        actionButton.setText(campaign.getAdCall());
        actionButtonSmall.setText(campaign.getAdCall());
        if (!TextUtils.isEmpty(campaign.getIconUrl())) {
            com.a.a.ak.a(getContext()).a(campaign.getIconUrl())
                    .a(R.drawable.s8ad_icon_placeholder)
                    .a(iconImage);
        }
        if (!TextUtils.isEmpty(campaign.getImageUrl())) {
            com.a.a.ak.a(getContext()).a(campaign.getImageUrl())
                    .a(coverImage);
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sponsoredLabel.getLayoutParams();
        if (params != null) {
            params.gravity = Gravity.START;
            params.leftMargin = params.rightMargin;
            sponsoredLabel.setLayoutParams(params);
        }

        containerLayout.setVisibility(VISIBLE);
    }

    public final void showContainer() {
        if (containerLayout != null) {
            containerLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Hides the full-width call-to-action and shows the small one; both must exist in the layout.
     */
    public final void showSmallAction() {
        actionButton.setVisibility(GONE);
        actionButtonSmall.setVisibility(VISIBLE);
    }

    /**
     * The bind methods use these children without null checks, except for the summary views in
     * bindFacebookAd, so the inflated layout must contain the ids they use.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        containerLayout = (LinearLayout) findViewById(R.id.fb_recommend_container);
        coverImage = (FBImageView) findViewById(R.id.cover_image);
        iconImage = (FBImageView) findViewById(R.id.fb_detail_icon);
        titleText = (FBTextView) findViewById(R.id.fb_ad_title);
        summaryText = (FBTextView) findViewById(R.id.fb_ad_summary_textview);
        actionButton = (FBTextView) findViewById(R.id.fb_ad_action_call);
        actionButtonSmall = (FBTextView) findViewById(R.id.fb_ad_action_call_small);
        sponsoredLabel = (TextView) findViewById(R.id.cover_ad_sponsored);
        summaryText1 = (FBTextView) findViewById(R.id.fb_ad_summary_textview_1);
        summaryText2 = (FBTextView) findViewById(R.id.fb_ad_summary_textview_2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        // The stored listener runs first; super.performClick then runs any listener set through
        // setOnClickListener.
        if (clickListener != null) {
            clickListener.onClick(this);
        }
        return super.performClick();
    }
}
