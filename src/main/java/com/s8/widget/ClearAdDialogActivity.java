/*
 * Shows a full-width dialog activity that puts at most one native ad into a container, picking the
 * ad network by rotation. It has three modes, chosen from intent extras in onCreate: popup-only
 * (onlyAd), charging (chargingAd), and boost, which applies when neither flag is set. onCreate
 * inflates the layout for the mode and finds its views. onAttachedToWindow then runs the rotation
 * loop over the five show methods. Each show method fetches an ad from a manager for the current
 * mode, binds it into adContainer, and logs events. A static rotation index carries across
 * launches, and onDestroy logs how long the screen stayed up and releases the MoPub manager and
 * the Yeah listener.
 */
package com.s8.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.galtanix.ads.BoosterAdManager;
import com.galtanix.model.MobiOfferService;
import com.galtanix.model.YeahAdManager;
import com.galtanix.views.FacebookAdRecommendView;
import com.pridefen.ads.core.CTAdvanceNative;
import com.facebook.ads.ad;
import com.facebook.ads.au;
import com.lib.ch.ChargingVersionService;
import com.lib.facebookad.FacebookAdManager;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.MvNativeHandler;
import com.mopub.nativeads.NativeAd;
import com.s8.ad.BoostDuAdManager;
import com.s8.ad.BoostMobvistaAdManager;
import com.s8.ad.ChargingDuAdManager;
import com.s8.ad.ChargingPopupAd;
import com.s8.ad.ChargingMobvistaAdManager;
import com.s8.ad.NativeAdContent;
import com.s8.ad.MoPubNativeAdManager;
import com.s8.ad.PopupDuAdManager;
import com.s8.ad.ProPopupAdManager;
import com.s8.ad.PopupMobvistaAdManager;
import com.s8.http.EventLogger;
import com.s8.launcher.PagedView;
import com.s8.launcher.Utilities;
import com.s8.launcher.util.AppUtil;

import java.util.ArrayList;
import java.util.Collections;

public class ClearAdDialogActivity extends Activity {
	private static final String TAG = ClearAdDialogActivity.class.getName();

    /**
     * Set only when showMopubAd runs, so onDestroy destroys it only if the rotation reached the
     * MoPub slot during this activity's life.
     */
    private MoPubNativeAdManager nativeAdManager;
    /**
     * Looked up in onCreate and may be null if the layout lacks the close id; every use is
     * guarded. onAttachedToWindow moves it into adContainer and replaces its click listener.
     */
    private View closeButton;
	private ViewGroup adContainer;
	private FacebookAdRecommendView recommendView;
	/**
	 * Found only in the charging and boost layouts and stays null in popup mode, so
	 * onAttachedToWindow checks it before binding the message view.
	 */
	private ClearViewIconCircle clearCircleIcon;
	private TextView clearMessage;
    private boolean initialized = false;
	private View rootLayout;
    /**
     * True exactly when neither extra flag is set, which makes it the same as !onlyAd &&
     * !chargingAd; showMopubAd uses it to choose the "boost" placement.
     */
    private boolean boostAd;
	/**
	 * Set in onCreate; onDestroy subtracts it to log the stay time in whole seconds.
	 */
	long startTime;
    boolean onlyAd;
    boolean chargingAd;
    String popupAdParam;
    /**
     * Found only in the boost layout and null otherwise. Every show method therefore hides it only
     * under !onlyAd && !chargingAd, which would otherwise dereference null.
     */
    private View moreBoostView;

	public static void preloadAds() {
        // Runs on the shared thread pool rather than AsyncTask's default serial executor, so
        // preloading does not wait behind other serial tasks.
        new PreloadAdsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Reuses the caller's intent, so extras such as extra_charging_ad or message pass straight to
	 * onCreate. No FLAG_ACTIVITY_NEW_TASK is added, so a caller that is not an Activity must set
	 * it before calling.
	 */
	public static void launchClearAd(Context context, Intent intent) {
        intent.setClass(context, ClearAdDialogActivity.class);
        context.startActivity(intent);
	}

    /**
     * Builds a popup-mode launch. The new-task flag lets any context start it, and popupAdParam is
     * later logged as the placement and compared with "sidebar_open".
     */
    public static void startPopupAd(Context context, String popupAdParam) {
        Intent intent = new Intent();
        intent.setClass(context, ClearAdDialogActivity.class);
        intent.putExtra("extra_only_ad", true);
        intent.putExtra("extra_popup_ad_param", popupAdParam);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

	/**
	 * Static, so it survives across instances in the same process. Each attempt in
	 * onAttachedToWindow increments it, and the next launch resumes the rotation where the last
	 * one stopped, taking the remainder modulo 5.
	 */
	private static int adRotationIndex = 0;

    /**
     * Chooses the ad source by mode, with onlyAd checked before chargingAd, then falls back to the
     * shared cached ad. Returns false and adds nothing when both sources are empty.
     */
    private boolean showFacebookAd() {
        boolean result = false;
        au facebookAd = null;
        if (onlyAd) {
            facebookAd = ProPopupAdManager.getInstance(getApplicationContext()).getAd(getApplicationContext(), true);
        } else if (chargingAd) {
            facebookAd = ChargingPopupAd.getInstance(getApplicationContext()).getAd(getApplicationContext());
        } else {
            facebookAd = BoosterAdManager.getInstance(getApplicationContext()).getAd();
        }

        if (facebookAd == null) {
            facebookAd = FacebookAdManager.getInstance(getApplicationContext()).getCachedAd();
        }

        ad nativeAd = facebookAd != null ? facebookAd.c() : null;

        if (nativeAd != null) {
        	result = true;
            FacebookAdRecommendView facebookAdView = (FacebookAdRecommendView) LayoutInflater.from(ClearAdDialogActivity.this)
                    .inflate(com.example.charginscreen.R.layout.b, adContainer, false);
            facebookAdView.bindFacebookAd(nativeAd, ClearAdDialogActivity.this);
            facebookAdView.selectButton(1);
            // Five dp is converted to pixels for the current density, so the spacing looks the
            // same on every screen.
            int margin = Utilities.pxFromDp(5f, getResources().getDisplayMetrics());
            facebookAdView.setContainerMargins(margin, margin);
            facebookAdView.setAdLabelRightMargin(Utilities.pxFromDp(40f, getResources().getDisplayMetrics()));
            facebookAdView.setClickListener(new FacebookAdClickListener(this));
            adContainer.addView(facebookAdView);
            if (!onlyAd && !chargingAd) {
            	moreBoostView.setVisibility(View.GONE);
            }
            if (!onlyAd && !chargingAd) {
            	EventLogger.logEvent(getApplicationContext(), "ad_boost_show_para", "fb");
            }

            if (onlyAd) {
                EventLogger.logEvent(getApplicationContext(), "new_pop_fb_show_place_para", popupAdParam);
                MobiOfferService.logAdEvent(getApplicationContext(), "", "pro_popup", "", "fb");
            } else if (chargingAd) {
                EventLogger.logEvent(getApplicationContext(), "new_pop_fb_show_place_para", "enter_launcher");
                MobiOfferService.logAdEvent(getApplicationContext(), "", "charging_popup", "", "fb");
            } else {
                EventLogger.logEvent(getApplicationContext(), "new_pop_fb_show_place_para", "boost");
                MobiOfferService.logAdEvent(getApplicationContext(), "", "boost", "", "fb");
            }
        }

        return result;
    }

    private boolean showMopubAd() {
        boolean result = false;
        // The manager is kept in a field so onDestroy can destroy it after a MoPub attempt,
        // whether or not that attempt returned an ad.
        nativeAdManager = MoPubNativeAdManager.getInstance(getApplicationContext());
        NativeAd nativeAd = nativeAdManager.getNativeAd();
        if (nativeAd != null) {
            result = true;
            View bgNativeAdView = nativeAd.createAdView(this, adContainer);
            // Only the inner recommend container, if the created view has one, is passed to
            // prepare. If it is missing, the ad is rendered without being prepared.
            View view = bgNativeAdView.findViewById(com.galaxys9.launcher.R.id.fb_recommend_container);
            nativeAd.renderAdView(bgNativeAdView);
            if (view != null) {
                nativeAd.prepare(view);
            }
            if (bgNativeAdView instanceof FacebookAdRecommendView) {
                ((FacebookAdRecommendView) bgNativeAdView).showAd();
                ((FacebookAdRecommendView) bgNativeAdView).resetContainerMargins();
                ((FacebookAdRecommendView) bgNativeAdView).setContainerTopMargin(Utilities.pxFromDp(5f, getResources().getDisplayMetrics()));
            }
            adContainer.addView(bgNativeAdView);
            if (!onlyAd && !chargingAd) {
            	moreBoostView.setVisibility(View.GONE);
            }

            if (closeButton != null) {
                closeButton.setVisibility(View.VISIBLE);
            }

            // Maps the mode to a placement name: boost gives "boost", charging gives
            // "enter_launcher", and popup-only falls through to "setting".
            String adPlacement = (boostAd) ? "boost" : (chargingAd) ? "enter_launcher" : "setting";
            nativeAdManager.reportShow(adPlacement);

            EventLogger.logEvent(getApplicationContext(), "new_mopub_show_para", "has_content");
        } else {
            // Logged when the MoPub slot is tried but no ad is loaded. The caller then counts the
            // attempt and moves on to the next slot.
            EventLogger.logEvent(getApplicationContext(), "new_mopub_show_para", "no_content_skip");
        }

        return result;
    }

    private boolean showYeahAd() {
        boolean result = false;
        CTAdvanceNative cTAdvanceNative = YeahAdManager.getInstance(getApplicationContext()).getNativeAd();
        if (cTAdvanceNative != null) {
        	result = true;
            // The recommend view is bound to the native object, but it is the native object itself
            // that gets added to adContainer.
            recommendView = (FacebookAdRecommendView) LayoutInflater.from(getApplicationContext())
                    .inflate(com.example.charginscreen.R.layout.b, adContainer, false);
            recommendView.bindCTAdvanceNative(cTAdvanceNative, "boost");
            adContainer.addView(cTAdvanceNative);
            recommendView.resetContainerMargins();
            recommendView.alignAdLabelStart();
            if (!onlyAd && !chargingAd) {
            	moreBoostView.setVisibility(View.GONE);
            }
            recommendView.setContainerTopMargin(Utilities.pxFromDp(5f, getResources().getDisplayMetrics()));
            if (!onlyAd && !chargingAd) {
            	EventLogger.logEvent(getApplicationContext(), "ad_boost_show_para", "yeah");
            }

            if (onlyAd) {
                MobiOfferService.logAdEvent(getApplicationContext(), "", "pro_popup", "", "yeah_sdk_click");
            } else if (chargingAd) {
                MobiOfferService.logAdEvent(getApplicationContext(), "", "charging_popup", "", "yeah_sdk_click");
            } else {
                MobiOfferService.logAdEvent(getApplicationContext(), "", "boost", "", "yeah_sdk_click");
            }
        }
        return result;
    }

    /**
     * Takes the ad list for the current mode and returns false early on a null or empty list,
     * before any view is inflated.
     */
    private boolean showDuAd() {
        boolean result = false;
        ArrayList<NativeAdContent> ads = null;
        if (onlyAd) ads = PopupDuAdManager.getInstance(getApplicationContext()).getAds();
        else if (chargingAd) ads = ChargingDuAdManager.getInstance(getApplicationContext()).getAds();
        else ads = BoostDuAdManager.getInstance(getApplicationContext()).getAds();
        if (ads == null || ads.size() == 0) return result;

        // Shuffling and then taking element 0 picks a random ad. For example, with three ads each
        // has a one-in-three chance of being the one shown.
        Collections.shuffle(ads);
        NativeAdContent duAppWall = ads.get(0);
        if (duAppWall != null && duAppWall.nativeAd != null) {
            result = true;
            // Inflated with a null parent, so the layout's own params are dropped; MATCH_PARENT
            // for both width and height is set explicitly on the next line.
            com.s8.ad.FacebookAdRecommendView duRecommendView = (com.s8.ad.FacebookAdRecommendView) LayoutInflater.from(this).inflate(com.galaxys9.launcher.R.layout.facebook_ad_recommend, null);
            duRecommendView.setLayoutParams(new PagedView.LayoutParams(-1, -1));
            duRecommendView.bindDuNativeAd(duAppWall.nativeAd);
            // Unlike the Facebook path, these margin values are passed as raw numbers with no dp
            // conversion.
            duRecommendView.setContainerMargins(10, 10);
            duRecommendView.showContainer();
            duRecommendView.setClickListener(new DuAdClickListener(this));
            duAppWall.nativeAd.registerViewForInteraction(duRecommendView);
            adContainer.addView(duRecommendView);
            if (!onlyAd && !chargingAd) {
            	moreBoostView.setVisibility(View.GONE);
            }
            if (!onlyAd && !chargingAd) {
            	EventLogger.logEvent(getApplicationContext(), "ad_boost_show_para",
            			"du");
            }
            if (onlyAd) {
                MobiOfferService.logAdEvent(getApplicationContext(), "", "pro_popup", "", "du");
            } else if (chargingAd) {
                MobiOfferService.logAdEvent(getApplicationContext(), "", "charging_popup", "", "du");
            } else {
                MobiOfferService.logAdEvent(getApplicationContext(), "", "boost", "", "du");
            }
        }
        return result;
    }

    /**
     * Unlike the other show methods, this one checks chargingAd before onlyAd. If an intent sets
     * both flags, the charging Mobvista manager is used here while other paths treat the launch as
     * popup-only.
     */
    private boolean showMobvistaAd() {
        boolean result = false;
        Context context = getApplicationContext();
        Campaign campaign = null;
        MvNativeHandler nativeHandler = null;
        if (chargingAd) {
            ChargingMobvistaAdManager manager = ChargingMobvistaAdManager.getInstance(context);
            campaign = manager.getCampaign(context);
            nativeHandler = manager.getNativeHandler();
        } else if (onlyAd) {
            PopupMobvistaAdManager manager = PopupMobvistaAdManager.getInstance(context);
            campaign = manager.getCampaign(context);
            nativeHandler = manager.getNativeHandler();
        } else {
            BoostMobvistaAdManager manager = BoostMobvistaAdManager.getInstance(context);
            campaign = manager.getCampaign(context);
            nativeHandler = manager.getNativeHandler();
        }

        // Both the campaign and the handler are required, because the view is registered with the
        // handler after it is added to the container.
        if (campaign != null && nativeHandler != null) {
            result = true;
            com.s8.ad.FacebookAdRecommendView mvAdvanceView = (com.s8.ad.FacebookAdRecommendView) LayoutInflater.from(context).inflate(com.galaxys9.launcher.R.layout.facebook_ad_recommend, adContainer, false);
            mvAdvanceView.bindMobvistaCampaign(campaign);
            mvAdvanceView.setLayoutParams(new PagedView.LayoutParams(-1, -1));
            mvAdvanceView.setContainerMargins(10, 10);
            adContainer.addView(mvAdvanceView);
            nativeHandler.registerView(mvAdvanceView, campaign);
            if (!onlyAd && !chargingAd) {
                moreBoostView.setVisibility(View.GONE);
            }

            if (!onlyAd && !chargingAd) {
        	    EventLogger.logEvent(getApplicationContext(), "ad_boost_show_para",
        			    "mobvista");
            }

            if (onlyAd) {
                MobiOfferService.logAdEvent(getApplicationContext(), "", "pro_popup", "", "mobvista");
            } else if (chargingAd) {
                MobiOfferService.logAdEvent(getApplicationContext(), "", "charging_popup", "", "mobvista");
            } else {
                MobiOfferService.logAdEvent(getApplicationContext(), "", "boost", "", "mobvista");
            }
        }
        return result;
    }

    @Override
    public void onAttachedToWindow() {
        boolean adShownSuccess = false;
        String channel = "no";
        // Ads are tried only in portrait; in landscape the loop is skipped and the launch is
        // treated as having shown nothing.
        int orientation = getResources().getConfiguration().orientation;
        boolean portrait = orientation == Configuration.ORIENTATION_PORTRAIT;

        boolean onlyShowFacebookAd = ChargingVersionService.isOnlyShowFBAd(getApplicationContext());

        // adCtr is searched for "fb" and "yeah" to enable those slots. Charging mode uses a fixed
        // value that contains both, but its Yeah slot is still excluded below by !chargingAd.
        String adCtr = null;
        if (onlyAd) {
            adCtr = ChargingVersionService.getPopupAdCtr(getApplicationContext());
        } else if (!chargingAd) {
            adCtr = ChargingVersionService.getBoostAdCtr(getApplicationContext());
        } else {
            adCtr = "fb_our_yeah_bat";
        }

        if (!AppUtil.isPrimeUser(getApplicationContext()) && portrait) {
            // Rotates through the ad networks; a failed forced Facebook attempt retries without using up a try
            int retryCount = 0;
            // Trace: with the index at 3 on entry, the loop tries MoPub (3), then Mobvista (4),
            // then Facebook (5, if adCtr has "fb"), then Du (6), then the Yeah slot (7). It stops
            // at the first success, leaving the index one past the slot that worked.
            while (retryCount < 5 && !adShownSuccess) {
                // A slot whose condition fails does nothing but still uses up a try. This happens
                // at remainder 0 when adCtr lacks "fb", and at remainder 2 in charging mode or
                // without "yeah". Forced Facebook can also run at any remainder.
                if ((adRotationIndex % 5 == 0 || onlyShowFacebookAd) && adCtr.contains("fb")) {
                    adShownSuccess = showFacebookAd();
                    if (adShownSuccess) {
                    	channel = "fb";
                    }
                    if (!adShownSuccess && onlyShowFacebookAd) {
                        onlyShowFacebookAd = false;
                        continue;
                    }
                } else if (adRotationIndex % 5 == 1) {
                    adShownSuccess = showDuAd();
                    if (adShownSuccess) {
                        channel = "du";
                    }
                } else if (adRotationIndex % 5 == 2 && !chargingAd && adCtr.contains("yeah")) {
                    adShownSuccess = showYeahAd();
                    if (adShownSuccess) {
                        channel = "yeah";
                    }
                } else if (adRotationIndex % 5 == 3) {
                    adShownSuccess = showMopubAd();
                    if (adShownSuccess) {
                        channel = "mopub";
                    }
                } else if (adRotationIndex % 5 == 4) {
                    adShownSuccess = showMobvistaAd();
                    if (adShownSuccess) channel = "mobvista";
                }
                retryCount++;
                adRotationIndex++;
            }
            // The show outcome is logged under a per-mode event name, with "no" as the channel
            // when every attempt failed.
            Context appContext = getApplicationContext();
            if (boostAd) {
            	EventLogger.logEvent(appContext, "newad_boost_pop_para", channel);
            } else if (chargingAd) {
            	EventLogger.logEvent(appContext, "newad_enter_launcher_pop_para", channel);
            } else if (onlyAd) {
                if (TextUtils.equals(popupAdParam, "sidebar_open")) {
                    EventLogger.logEvent(appContext, "newad_sidebar_pop_para", channel);
                } else {
            	    EventLogger.logEvent(appContext, "newad_setting_pro_pop_para", channel);
                }
            }
            EventLogger.logEvent(appContext, "new_pop_ad_show_channel_para",
        		    channel);
        }

        // On success, popup and charging modes record the show time through
        // ChargingVersionService. A Yeah event listener tied to this activity is then registered.
        if (adShownSuccess) {
            if (onlyAd) {
                ChargingVersionService.savePopupAdShow(getApplicationContext());
            }
            if (chargingAd) {
                ChargingVersionService.saveLastShowChargingTime(getApplicationContext());
            }
        	YeahAdsEventListener listener = new YeahAdsEventListener(this);
        	YeahAdManager.getInstance(getApplicationContext()).setAdsEventListener(listener);
        } else if (onlyAd || chargingAd) {
            if (rootLayout != null) {
                rootLayout.setVisibility(View.INVISIBLE);
            }
            finish();
            return;
        } else if (closeButton != null) {
            closeButton.setVisibility(View.GONE);
        }

        if (clearCircleIcon != null) {
			// Charging mode passes its message view to the circle icon; boost mode passes null.
			clearCircleIcon.bindMessageView(chargingAd ? clearMessage : null);
        	if (adShownSuccess)
                adContainer.setVisibility(View.VISIBLE);
        }

        if (closeButton != null) {
        	// The close button is moved from its original parent into adContainer. Combined with
        	// bringToFront, this keeps it drawn above whichever ad view was added.
        	if (adContainer != null) {
                ((ViewGroup) closeButton.getParent()).removeView(closeButton);
                adContainer.addView(closeButton);
            }
            closeButton.bringToFront();
            // Replaces the CloseClickListener set in onCreate, so the listener in effect once the
            // window is attached is AdCloseClickListener.
            closeButton.setOnClickListener(new AdCloseClickListener(this));
        }
        super.onAttachedToWindow();
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Called before setContentView so the layout inflated below picks up the theme.
        if (ChargingVersionService.isPopupClickBlankNotClose(getApplicationContext())) {
            setTheme(com.galaxys9.launcher.R.style.ClearAdDialog);
        }

        Intent intent = getIntent();
        onlyAd = intent.getBooleanExtra("extra_only_ad", false);
        chargingAd = intent.getBooleanExtra("extra_charging_ad", false);
        popupAdParam = intent.getStringExtra("extra_popup_ad_param");
        if (onlyAd) {
            setContentView(com.galaxys9.launcher.R.layout.pro_popup_ad);
        } else if (chargingAd) {
            setContentView(com.galaxys9.launcher.R.layout.clear_charging_ad);
            clearCircleIcon = (ClearViewIconCircle) findViewById(com.galaxys9.launcher.R.id.clear_circle_icon);
			clearCircleIcon.prepare();
			clearCircleIcon.startAnimation();
            clearMessage = (TextView) findViewById(com.galaxys9.launcher.R.id.clean_circle_message);
        } else {
			setContentView(com.galaxys9.launcher.R.layout.clear_loading);

            boostAd = true;
            clearCircleIcon = (ClearViewIconCircle) findViewById(com.galaxys9.launcher.R.id.clear_circle_icon);
	        clearCircleIcon.prepare();
	        clearCircleIcon.startAnimation();
            moreBoostView = findViewById(com.galaxys9.launcher.R.id.more_boost);

			TextView tvTryDeepClean = (TextView) findViewById(com.galaxys9.launcher.R.id.tv_try_deep_clean);
			String text = getResources().getString(com.galaxys9.launcher.R.string.deep_clean_release_more);
			SpannableStringBuilder builder = new SpannableStringBuilder(text);
			// The span ends must fit the resource string: Chinese text colors characters 2 to 5
			// and needs at least 6 characters, while other locales color characters 4 to 14 and
			// need at least 15. setSpan throws when an end is past the text length.
			if ("zh".equals(getResources().getConfiguration().locale.getLanguage())) {
				ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#76ff03"));
				builder.setSpan(span, 2, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#76ff03"));
				builder.setSpan(span, 4, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			tvTryDeepClean.setText(builder);

			clearMessage = (TextView) findViewById(com.galaxys9.launcher.R.id.clean_circle_message);

			TextView boostNow = (TextView) findViewById(com.galaxys9.launcher.R.id.goto_clear);
			boostNow.setOnClickListener(new GotoClearClickListener(this));

			String message = intent.getStringExtra("message");
			if (!TextUtils.isEmpty(message)) {
				TextView messageView = clearMessage;
				SpannableStringBuilder ssb = new SpannableStringBuilder(message);
				// Offset 15 is the length of "Release memory " with its trailing space. So for
				// "Release memory 200MB" only "200MB" is colored, while the "in the best" case
				// colors the whole message.
				if (message.contains("Release memory")) {
					ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#229aff"));
					ssb.setSpan(span, 15, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else if (message.contains("释放")) {
					ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#229aff"));
					ssb.setSpan(span, 3, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else if (message.contains("in the best")) {
					ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#229aff"));
					ssb.setSpan(span, 0, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				messageView.setText(ssb);
			}
        }
		rootLayout = findViewById(com.galaxys9.launcher.R.id.root_layout);
		adContainer = (ViewGroup) findViewById(com.galaxys9.launcher.R.id.container);
		DisplayMetrics metrics = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(metrics);
        // Stretches the window to the full display width in pixels and keeps the height the theme
        // or layout already gave it.
        getWindow().setLayout(metrics.widthPixels, getWindow().getAttributes().height);
		startTime = System.currentTimeMillis();
        closeButton = findViewById(com.galaxys9.launcher.R.id.close);
        if (closeButton != null) {
            closeButton.setOnClickListener(new CloseClickListener(this));
        }

        // Popup-only placement: it is pinned to the top of the screen when the service says so.
        // Otherwise the root's top margin is cleared, which requires the root's layout params to
        // be MarginLayoutParams or the cast throws.
        if (onlyAd && getWindow() != null) {
            if (ChargingVersionService.isPopupShowUpper(getApplicationContext())) {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                if (params != null) {
                    params.gravity = Gravity.TOP;
                    getWindow().setAttributes(params);
                }
            } else {
                if (rootLayout != null) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rootLayout.getLayoutParams();
                    if (params != null) {
                        params.topMargin = 0;
                        rootLayout.setLayoutParams(params);
                    }
                }
            }
        }
	}

    @Override
    protected void onDestroy() {
    	// Integer division truncates, so a stay of 12,700 ms is logged as "12".
    	int stayTime = (int) ((System.currentTimeMillis() - startTime) / 1000);
    	EventLogger.logEvent(getApplicationContext(), "boost_fbad_stay_time_para", String.valueOf(stayTime));
        if (nativeAdManager != null) {
            nativeAdManager.destroy(getApplicationContext());
        }
        // Clears the listener registered in onAttachedToWindow, since that listener was built with
        // this activity and the manager is a shared instance.
        YeahAdManager.getInstance(getApplicationContext()).setAdsEventListener(null);
        super.onDestroy();
    }
}
