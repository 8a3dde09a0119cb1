/*
 * Builds a floating overlay that announces a newly installed package and shows up to four ad
 * slots, then adds or removes it through the window manager. The constructor inflates the layout
 * and fills the title with the package label and a random percentage. It also wires the open
 * button, the ad slots and the top area to click listeners, and prepares the overlay layout
 * params. checkBatType fills the slots from the ad manager's native ad. A slot responds to clicks
 * only after it has been tagged with an ad. Clicking a tagged slot opens its link, reports and
 * logs the click, hides the window and stops the notify service.
 */
package com.s8.launcher;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.galaxys9.launcher.R;
import com.a.a.ak;
import com.batmobi.BatNativeAd;
import com.galtanix.model.AdManager;
import com.galtanix.model.AdItem;
import com.galtanix.model.MobiOfferService;
import com.s8.http.EventLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public final class NewInstallRecommendManager implements OnClickListener {
	/**
	 * Package-private so the listener classes can use it to launch the app and stop the service.
	 */
	Context mContext;
	
	private WindowManager mWindowManager;
	private LayoutParams mLayoutParams;
	
	private LayoutInflater mInflater;
	/**
	 * Root of the overlay; showRecommend treats a null parent as meaning the view is not yet
	 * attached.
	 */
	private View mNewInstallRecomend;
	private TextView mTitleView;
	private TextView mPercentTextView;
	private View mOpenView;
	
	private TextView mAdTitle1, mAdTitle2, mAdTitle3, mAdTitle4;
	private ImageView mAdIcon1, mAdIcon2, mAdIcon3, mAdIcon4;
	
	private View mAdContainer1, mAdContainer2, mAdContainer3, mAdContainer4;
	private View mAdTopView;
	
	private BatNativeAd mNewInstallBatNativeAd;
	/**
	 * Working list of ads, refilled on each checkBatType call and drained as slots are filled.
	 */
	private ArrayList<AdItem> batAds;
	
	public NewInstallRecommendManager(Context context, String pkg){
		mContext = context;
		mWindowManager = (WindowManager) context.getSystemService("window");
		mInflater = LayoutInflater.from(context);
		mNewInstallRecomend = mInflater.inflate(R.layout.new_app_notify, null, false);		
		mTitleView = (TextView)mNewInstallRecomend.findViewById(R.id.new_app_notify_title);
		mPercentTextView = (TextView)mNewInstallRecomend.findViewById(R.id.new_app_notify_percent);
		
		// Stays empty when the package lookup fails, so the title is formatted with an empty name.
		String appName = "";
		try {
			ApplicationInfo packageInfo = context.getPackageManager().getApplicationInfo(pkg, 0);
			appName = (String)packageInfo.loadLabel(context.getPackageManager());
		} catch (Exception _e) {
		}
		mTitleView.setText(String.format(context.getString(R.string.new_app_notify_title), appName));
		
		Random random = new Random();
		// nextInt(20) yields 0..19, so the shown value lies in 70..89; for example, 70 + 5 is
		// displayed as "75%".
		int recommendPercent = 70 + random.nextInt(20);
		mPercentTextView.setText(String.format(context.getString(R.string.new_app_notify_recommend_persent), 
				recommendPercent + "%"));
		
		mOpenView = mNewInstallRecomend.findViewById(R.id.new_app_notify_open);
		mOpenView.setOnClickListener(new OpenAppListener(this, pkg));
		
		mAdTitle1 = (TextView)mNewInstallRecomend.findViewById(R.id.app_title1);
		mAdTitle2 = (TextView)mNewInstallRecomend.findViewById(R.id.app_title2);
		mAdTitle3 = (TextView)mNewInstallRecomend.findViewById(R.id.app_title3);
		mAdTitle4 = (TextView)mNewInstallRecomend.findViewById(R.id.app_title4);
		
		mAdIcon1 = (ImageView)mNewInstallRecomend.findViewById(R.id.app_icon1);
		mAdIcon2 = (ImageView)mNewInstallRecomend.findViewById(R.id.app_icon2);
		mAdIcon3 = (ImageView)mNewInstallRecomend.findViewById(R.id.app_icon3);
		mAdIcon4 = (ImageView)mNewInstallRecomend.findViewById(R.id.app_icon4);
		
		mAdContainer1 = mNewInstallRecomend.findViewById(R.id.app_layout1);
		mAdContainer2 = mNewInstallRecomend.findViewById(R.id.app_layout2);
		mAdContainer3 = mNewInstallRecomend.findViewById(R.id.app_layout3);
		mAdContainer4 = mNewInstallRecomend.findViewById(R.id.app_layout4);
		
		// All four slots share this manager's onClick, which tells them apart by identity and
		// reads the ad from the slot's tag.
		mAdContainer1.setOnClickListener(this);
		mAdContainer2.setOnClickListener(this);
		mAdContainer3.setOnClickListener(this);
		mAdContainer4.setOnClickListener(this);
		
		mAdTopView = mNewInstallRecomend.findViewById(R.id.new_app_notify_top);
		mAdTopView.setOnClickListener(new HideRecommendListener(this));
				
		mLayoutParams = new LayoutParams();
        mLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        mLayoutParams.width = LayoutParams.MATCH_PARENT;
        mLayoutParams.flags = 0;
        // Not-touch-modal lets touches outside the window's bounds pass to windows behind it;
        // without a not-focusable flag, the window can still take focus and key events.
        mLayoutParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // TYPE_PHONE (TYPE_APPLICATION_OVERLAY from Android 8 on) places the view above other apps.
        // If the window cannot be added, addView throws and showRecommend ignores the failure.
        mLayoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? LayoutParams.TYPE_APPLICATION_OVERLAY : LayoutParams.TYPE_PHONE;
        // The translucent format keeps the transparent parts of the layout see-through.
        mLayoutParams.format = PixelFormat.TRANSLUCENT;
	}
	public final void showRecommend(){
		// Skips adding when the view is already attached, so repeated calls add only one window.
		if(mNewInstallRecomend.getParent() == null) {	
			try {
				mWindowManager.addView(mNewInstallRecomend, mLayoutParams);
			} catch (Exception e) {
			}
		}
	}
	public final void hideRecommend(){
		try {
			// Throws when the view is not attached; the exception is ignored, so hiding twice or
			// before showing has no effect.
			mWindowManager.removeView(mNewInstallRecomend);
		} catch (Exception e) {
		}
	}
	@Override
	public final void onClick(View view) {
		// A slot whose tag is not an AdItem, for example one never filled, does nothing when
		// clicked.
		if (view == mAdContainer1 || view == mAdContainer2 || view == mAdContainer3 || view == mAdContainer4) {
			Object object = view.getTag();
			if ((object != null) && (object instanceof AdItem)) {
				// The slot opens the ad's link itself: registering the view with the ad network
				// would replace this listener.
				MobiOfferService.openUrl(mContext, ((AdItem) object).trackLink);
				// The click is reported under the placement label "install_monitor".
				MobiOfferService.reportClick((AdItem) object, mContext, "install_monitor");
				String id = ((AdItem) object).packageName;
				// Both events carry the ad's package name as their id.
				EventLogger.logEvent(mContext, "click_ad_in_install_monitor_popup", id);
				EventLogger.logEvent(mContext, "click_ad_in_install_monitor_popup_p", id);
				hideRecommend();
				NewInstallNotifyService.stopService(mContext);
			}
		}
	}
	
	/**
	 * Fills up to four ad slots from the filtered ads and returns true when at least one ad was
	 * available. Picked entries are removed from batAds, which each call fills anew from the
	 * kept native ad.
	 */
	public final boolean checkBatType() {
		// Null when no native ad is available; the slots are then left untouched and false is
		// returned.
		mNewInstallBatNativeAd = AdManager.getInstance(mContext).getNativeAd();	
		boolean isBatAd = false;
		if (mNewInstallBatNativeAd != null) {
			batAds = AdManager.toAdItems(mNewInstallBatNativeAd, null);
			ArrayList<AdItem> tempList2 = new ArrayList<>();
			ArrayList<AdItem> tempAds = new ArrayList<>();
			
			// A non-empty list is enough for true, even if duplicate package names leave fewer
			// slots filled.
			if (batAds.size() > 0) {
				isBatAd = true;
				// With four or fewer ads this filtering is skipped, and all of them go straight to
				// slot filling.
				if (batAds.size() > 4) {
					// Keep the Play Store ads and top up with random others up to four
					Iterator<AdItem> it = batAds.iterator();
					while (it.hasNext()) {
						AdItem ad = it.next();
						String url = ad.trackLink;
						// Example: with 6 ads of which 2 have store links, tempList2 gets 2 and
						// tempAds gets 4, then two random others are added to reach four. With 5
						// store links, all 5 are kept and the slot loop picks four of them.
						if ((url.contains("play.google.com")) || url.startsWith("market://")) {
							tempList2.add(ad);
						} else {
							tempAds.add(ad);
						}
					}
					batAds.clear();
					batAds.addAll(tempList2);
					if (batAds.size() < 4) {
						Random random = new Random();
						StringBuilder builder = new StringBuilder();
						while (batAds.size() < 4 && tempAds.size() > 0) {
							int index = random.nextInt(tempAds.size());
							AdItem item = tempAds.get(index);
							// builder holds "id;" entries. An id is skipped only when it equals
							// an earlier one: after "ab;", an item with id "b" is kept.
							if ((";" + builder).contains(";" + item.packageName + ";")) {
								// Removing by object drops the first equal item, so the loop
								// shrinks tempAds on every pass and always ends.
								tempAds.remove(item);
								continue;
							}
							builder.append(item.packageName).append(";");
							tempAds.remove(item);
							batAds.add(item);
						}
					}
				}
				// Each pass picks a random remaining ad, drops it if its package name is already
				// shown, otherwise fills slot i. Every ad is therefore looked at once, and the
				// loop stops after four slots or an empty list.
				Random random = new Random();
				int showNum = 4;
				int i = 0;
				StringBuilder builder = new StringBuilder();
				while (i < showNum && batAds.size() > 0) {
					int index = random.nextInt(batAds.size());
					AdItem ad = batAds.get(index);
					if ((";" + builder).contains(";" + ad.packageName + ";")) {
						// A duplicate is dropped without advancing i, so the same slot is tried
						// again with another ad.
						batAds.remove(index);
						continue;
					}
					// Slots beyond the number of distinct ads keep any title, icon and tag set by
					// an earlier call.
					if (i == 0) {
						mAdTitle1.setText(ad.appName);
						mAdContainer1.setTag(ad);
						if (!TextUtils.isEmpty(ad.iconUrl)) {
							ak.a(mContext).a(ad.iconUrl).a(mAdIcon1);
						}
					} else if (i == 1) {
						mAdTitle2.setText(ad.appName);
						mAdContainer2.setTag(ad);
						if (!TextUtils.isEmpty(ad.iconUrl)) {
							ak.a(mContext).a(ad.iconUrl).a(mAdIcon2);
						}
					} else if (i == 2) {
						mAdTitle3.setText(ad.appName);
						mAdContainer3.setTag(ad);
						if (!TextUtils.isEmpty(ad.iconUrl)) {
							ak.a(mContext).a(ad.iconUrl).a(mAdIcon3);
						}
					} else if (i == 3) {
						mAdTitle4.setText(ad.appName);
						mAdContainer4.setTag(ad);
						if (!TextUtils.isEmpty(ad.iconUrl)) {
							ak.a(mContext).a(ad.iconUrl).a(mAdIcon4);
						}
					}
					builder.append(ad.packageName).append(";");
					i++;
					// The ad is removed by index after use, so it cannot be picked for a later
					// slot.
					batAds.remove(index);
				}
			}
		}
		return isBatAd;
	}
}
