/*
 * Builds the charging lock screen: a SlideLayout holding title texts, a battery fill, bubbles and
 * a RecyclerView. The list's header row shows three charging indicators and its one content row
 * shows a single ad or offer. ChargingManager pushes progress and ChargeType changes in through
 * setProgress and setChargingState. A state is drawn on the header holder, or kept in askedState
 * until the adapter binds one. resume and stopAnimations start and pause the animations and the
 * pending ad task and track isShown. Attach and detach register and unregister the charging
 * source, the broadcast receiver and the full-screen flags.
 */
package com.galtanix.views;

import android.annotation.TargetApi;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.batmobi.Ad;
import com.batmobi.AdError;
import com.batmobi.BatAdBuild;
import com.batmobi.BatAdType;
import com.batmobi.BatNativeAd;
import com.batmobi.BatmobiLib;
import com.batmobi.IAdListener;
import com.galtanix.manager.AdManager;
import com.galtanix.components.LockScreenReceiver;
import com.galtanix.core.ChargingListener;
import com.galtanix.core.ChargingManager;
import com.galtanix.model.AdItem;
import com.galtanix.model.ChargeType;
import com.galtanix.model.MobiOfferService;
import com.galtanix.util.AdEventTracker;
import com.galtanix.util.BitmapBlur;
import com.example.charginscreen.R;
import com.facebook.ads.ad;
import com.facebook.ads.au;
import com.lib.ch.ChargingVersionService;
import com.lib.facebookad.FacebookAdManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;

public class LockScreenView extends FrameLayout implements View.OnClickListener, IAdListener, ChargingListener,
		ChargingCallback {

	/**
	 * Created with the view. The header holder that setChargingState draws on comes from this
	 * adapter once it binds position 0.
	 */
	AdAdapter adapter = new AdAdapter();
	Context context;
	private TextView percentText;
	private Handler handler = new Handler();
	private BubblesView bubblesView;
	private BroadcastReceiver batteryReceiver;
	private Runnable loadAdRunnable;
	private BatNativeAd nativeAd;
	private TextView titleView;
	private TextView subtitleView;
	private RecyclerView recyclerView;

	private BatteryView batteryView;
	/**
	 * Set true by resume and false by stopAnimations; setChargingState uses it to resume or pause
	 * the indicators after drawing a state.
	 */
	boolean isShown;
	private View backgroundView;

	/**
	 * The state last drawn on a header holder. Null means nothing is drawn yet, so the next
	 * request is never skipped as a repeat.
	 */
	private ChargeType chargingState = null;
	/** The state last asked for: drawn on each header row when it is bound. */
	private ChargeType askedState;

	FacebookAdRecommendView facebookAdView;
	private View rootView;

	public LockScreenView(Context context) {
		super(context);

		if (rootView == null) {
			this.rootView = LayoutInflater.from(getContext()).inflate(R.layout.d, this, false);
			SlideLayout slideLayout = (SlideLayout) rootView;
			// The slide layout reports a finished dismiss slide to onStateChanged through this
			// listener.
			slideLayout.listener = this;
			this.context = getContext();

			this.titleView = (TextView) rootView.findViewById(R.id.v);
			this.subtitleView = (TextView) rootView.findViewById(R.id.B);
			this.backgroundView = rootView.findViewById(R.id.c);

			ImageButton menuBtn = (ImageButton) rootView.findViewById(R.id.x);
			menuBtn.setOnClickListener(this);

			this.recyclerView = (RecyclerView) rootView.findViewById(R.id.p);
			this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
			this.recyclerView.setAdapter(adapter);
			// Clearing chargingState makes the equality check fail, so askedState is redrawn on
			// the new holder. If no state was asked yet, askedState is null, equals the cleared
			// value and returns at once without reaching the switch.
			this.adapter.headerBound = () -> { chargingState = null; setChargingState(askedState); };
			this.recyclerView.setItemAnimator(new DefaultItemAnimator());
			this.adapter.notifyDataSetChanged();

			// The receiver is registered in resume for the package's UPDATE_FACEBOOK_AD action.
			// The task is posted 200 ms after resume and removed when stopped or detached.
			this.batteryReceiver = new AdLoadedReceiver(this);
			this.loadAdRunnable = new AdShowTask(this);

			this.batteryView = (BatteryView) rootView.findViewById(R.id.q);
			this.percentText = (TextView) slideLayout.findViewById(R.id.w);
			this.bubblesView = (BubblesView) rootView.findViewById(R.id.s);

			ChargingManager.getInstance().setListener(this);

			addView(rootView);

			final Context viewContext = getContext();
			// Style 0 shows bubbles on a solid color. Style 1 shows the blurred wallpaper and
			// falls back to the style 0 look on any failure. Style 2 hides the bubbles and shows
			// the battery pulse. Any other value changes nothing.
			int count = ChargingVersionService.getChargingStyle(viewContext);
			switch (count) {
			case 0:
				this.bubblesView.setVisibility(View.VISIBLE);
				this.backgroundView.setBackgroundColor(ContextCompat.getColor(viewContext, R.color.a));
				break;
			case 1:
				this.bubblesView.setVisibility(View.GONE);
				WallpaperManager wallpaperManager = WallpaperManager.getInstance(viewContext);
				Drawable wallpaperDrawable = null;
				boolean useWallPaper = false;
				Bitmap bmpDrawable = null;
				try {
					if (wallpaperManager != null) {
						wallpaperDrawable = wallpaperManager.getDrawable();
						if (wallpaperDrawable != null && wallpaperDrawable instanceof BitmapDrawable) {
							BitmapDrawable drawable = (BitmapDrawable) wallpaperDrawable;
							if (drawable != null && drawable.getBitmap() != null) {
								bmpDrawable = drawable.getBitmap();
								DisplayMetrics dm = viewContext.getResources().getDisplayMetrics();
								int widthPixels = dm.widthPixels;
								int heightPixels = dm.heightPixels;
								// The view has no size yet inside its constructor, so the display
								// size normally wins. The crop is then limited to the bitmap's own
								// size: a 1440x2560 wallpaper on a 1080x1920 display keeps its
								// top-left 1080x1920.
								int x = Math.max(this.getWidth(), widthPixels);
								int y = Math.max(this.getHeight(), heightPixels);
								bmpDrawable = Bitmap.createBitmap(bmpDrawable, 0, 0, x <= bmpDrawable.getWidth() ? x
										: bmpDrawable.getWidth(), y <= bmpDrawable.getHeight() ? y : bmpDrawable
										.getHeight());

								// downscale the wallpaper before blurring it
								final int HALF_SCALE = 16;
								View mBluredImg = this.backgroundView;
								// Dividing by 16 turns 1080x1920 into 67x120, so the blur works on
								// a small bitmap that the background stretches back up.
								int width = (int) (bmpDrawable.getWidth() / (float) HALF_SCALE);
								int height = (int) (bmpDrawable.getHeight() / (float) HALF_SCALE);
								int left = mBluredImg.getLeft();
								int top = mBluredImg.getTop();
								Bitmap outBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
								Canvas canvas = new Canvas(outBitmap);
								// Shifts by the background view's own offset, scaled down the same
								// way, so the drawn part lines up with where the view sits.
								canvas.translate(-left / (float) HALF_SCALE, -top / (float) HALF_SCALE);
								canvas.scale(1 / (float) HALF_SCALE, 1 / (float) HALF_SCALE);
								Paint paint = new Paint();
								paint.setFlags(Paint.FILTER_BITMAP_FLAG);
								canvas.drawBitmap(bmpDrawable, 0, 0, paint);
								Bitmap mBitmap = BitmapBlur.blur(outBitmap);
								// setBackground exists from API 16; older platforms only have
								// setBackgroundDrawable.
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
									this.backgroundView.setBackground(new BitmapDrawable(mBitmap));
								} else {
									this.backgroundView.setBackgroundDrawable(new BitmapDrawable(mBitmap));
								}
								useWallPaper = true;
							}

						}
					}
				} catch (Exception e) {
				}

				// Also reached when the wallpaper is not a BitmapDrawable or any step above threw.
				if (!useWallPaper) {
					this.backgroundView.setBackgroundColor(ContextCompat.getColor(viewContext, R.color.a));
					this.bubblesView.setVisibility(View.VISIBLE);
				}
				break;
			case 2:
				this.bubblesView.setVisibility(View.GONE);
				this.batteryView.setMode(count);
				this.batteryView.cancelAnimations();
				this.batteryView.showPulse();
				break;
			default:
				break;
			}
		}
		// Draws the whole screen into a hardware layer.
		setLayerType(LAYER_TYPE_HARDWARE, null);
	}

	/**
	 * Only passes to FrameLayout; the layout, adapter hookup and listeners of the one-argument
	 * constructor are not built here.
	 */
	public LockScreenView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Returns true only when both the loaded object and the value taken from it are non-null; the
	 * content row then holds a FacebookAdRecommendView bound to that value. With nothing loaded it
	 * records two show_0 events and returns false. With a loaded object but no value it records
	 * nothing and returns false.
	 */
	static boolean showFacebookAd(LockScreenView view) {
		au loadedAd = FacebookAdManager.getInstance(view.context).getLoadedAd();
		boolean shown;
		if (loadedAd != null) {
			ChargingVersionService.charingUseMulti(view.context);
			ad adData = loadedAd.c();
			if (adData != null) {
				AdEventTracker.track(view.context, "charging_locker_ad_show_para", "ad_show");
				view.facebookAdView = (FacebookAdRecommendView) LayoutInflater.from(view.context).inflate(R.layout.b,
						view, false);
				view.facebookAdView.bindFacebookAd(adData, view.context);
				view.facebookAdView.setPadding((int) view.getResources().getDimension(R.dimen.b), 0,
						(int) view.getResources().getDimension(R.dimen.b), 0);
				view.facebookAdView.resetContainerMargins();
				view.facebookAdView.selectButton(-1);
				AdEventTracker.track(view.context, "fbad_charging_action_para", "show_1");
				view.adapter.setSingleView(view.facebookAdView);
				view.adapter.notifyDataSetChanged();
				shown = true;
			} else {
				shown = false;
			}
		} else {
			AdEventTracker.track(view.context, "charging_locker_ad_show_para", "show_0");
			AdEventTracker.track(view.context, "fbad_charging_action_para", "show_0");
			shown = false;
		}
		return shown;
	}

	/**
	 * Always returns true. It shows the same ad view with padding and margins but binds no ad
	 * data, and the getLoadedAd result is not used.
	 */
	static boolean showFacebookAdPlaceholder(LockScreenView view) {
		FacebookAdManager.getInstance(view.context).getLoadedAd();
		view.facebookAdView = (FacebookAdRecommendView) LayoutInflater.from(view.context).inflate(R.layout.b, view,
				false);
		view.facebookAdView.setPadding((int) view.getResources().getDimension(R.dimen.b), 0,
				(int) view.getResources().getDimension(R.dimen.b), 0);
		view.facebookAdView.resetContainerMargins();
		view.facebookAdView.selectButton(-1);
		AdEventTracker.track(view.context, "fbad_charging_action_para", "show_1");
		view.adapter.setSingleView(view.facebookAdView);
		view.adapter.notifyDataSetChanged();
		return true;
	}

	/**
	 * Returns true when a load was requested, not when an ad is shown; results arrive later in
	 * onAdLoadFinish or onAdError. A placement id of "0" or an empty one means no request.
	 */
	public final boolean loadBatAd() {
		boolean shown = false;
		String placementId = ChargingVersionService.getChargingBatPid(context);
		if (!TextUtils.equals(placementId, "0") && !TextUtils.isEmpty(placementId)) {
			if (ChargingVersionService.isUseBatSDK(context)) {
				BatAdBuild adBuilder = new BatAdBuild.Builder(getContext(), placementId, // 此处传入在平台申请到的广告位id
						BatAdType.NATIVE.getType(), this).setCreatives(Ad.AD_CREATIVE_SIZE_320X200).build();
				BatmobiLib.load(adBuilder); // 在此处传入adBuild，完成加载
				shown = true;
			}
		}
		return shown;
	}

	/**
	 * Returns true when an offer was shown. A JSONException leaves the list empty and gives false.
	 * One offer is picked at random: with 3 offers nextInt(3) gives index 0, 1 or 2.
	 */
	public final boolean loadRecommendAd() {
		boolean shown = false;
		if (ChargingVersionService.isChargingAllowKKAd(context)) {
			List<AdItem> dataList = new ArrayList<AdItem>();
			try {
				dataList = MobiOfferService.getOffers(getContext());
			} catch (JSONException e) {
			}
			if (dataList.size() > 0) {
				Random random = new Random();
				AdItem adItem = dataList.get(random.nextInt(dataList.size()));
				// An offer without an image gets the compact recommend view; one with an image
				// gets the larger ad view with its secondary button.
				if (TextUtils.isEmpty(adItem.imageUrl)) {
					MobiAdRecommendView recommendView = (MobiAdRecommendView) LayoutInflater.from(context).inflate(
							R.layout.c, this, false);
					this.adapter.setSingleView(recommendView);
					this.adapter.notifyDataSetChanged();
					recommendView.bindAd(adItem);
					recommendView.setTag(adItem);
					recommendView.setOnClickListener(new OfferClickListener(this));
				} else {
					this.facebookAdView = (FacebookAdRecommendView) LayoutInflater.from(context).inflate(
							R.layout.b, this, false);
					this.facebookAdView.bindAdDataSimple(adItem);
					this.adapter.setSingleView(this.facebookAdView);
					this.facebookAdView.resetContainerMargins();
					this.facebookAdView.showSecondaryButton();
					this.adapter.notifyDataSetChanged();
					this.facebookAdView.setTag(adItem);
					this.facebookAdView.setOnClickListener(new OfferTagClickListener(this));
				}
				AdEventTracker.track(context, "kkoffer_show");
				shown = true;
			}
		}
		return shown;
	}

	/**
	 * Cancels the pending ad task and pauses the bubbles, battery and header indicators. Clearing
	 * isShown makes a later setChargingState pause the indicators it starts.
	 */
	public final void stopAnimations() {
		if (this.loadAdRunnable != null) {
			this.handler.removeCallbacks(this.loadAdRunnable);
		}
		if (this.bubblesView != null) {
			this.bubblesView.pause();
		}
		if (this.batteryView != null) {
			this.batteryView.pause();
		}

		if (adapter != null && adapter.getHeaderHolder() != null) {
			adapter.getHeaderHolder().mainCharging.pause();
			adapter.getHeaderHolder().leftCharging.pause();
			adapter.getHeaderHolder().rightCharging.pause();

		}
		this.isShown = false;
	}

	@Override
	public final void setProgress(int progress) {
		// Expects a percentage: 75 gives a battery scale of 0.75 and the text "75%".
		float scale = progress / 100.0f;
		this.batteryView.setScale(scale);
		String percent = progress + "%";
		this.percentText.setText(percent);
	}

	@Override
	public final void setChargingState(ChargeType newState) {
		// Stored before any check, so a state asked for before the header exists is still drawn
		// once it is bound.
		askedState = newState;
		if (chargingState == newState) {
			return;
		}

		// The header holder exists only once the list has bound position 0. The state is stored
		// only once it is drawn; the one asked for before is drawn when the header is bound.
		if (adapter.getHeaderHolder() != null) {
			chargingState = newState;
			final int count = ChargingVersionService.getChargingStyle(context);
			// Bubbles, and the pulse in style 2, are shown first; STOP and FULL then hide both
			// again.
			this.bubblesView.show();
			if (count == 2) {
				this.batteryView.showPulse();
			}
			// From SPEED to FULL one more indicator is highlighted each step. SPEED animates the
			// main one, CONTINUOUS the left and TRICKLE the right; 0x50FFFFFF is white at alpha
			// 0x50 of 0xFF.
			switch (newState) {
			case STOP:
				adapter.getHeaderHolder().mainCharging.stopAnimation();
				adapter.getHeaderHolder().leftCharging.stopAnimation();
				adapter.getHeaderHolder().rightCharging.stopAnimation();
				this.bubblesView.hide();
				this.batteryView.hidePulse();
				break;
			case SPEED:
				adapter.getHeaderHolder().mainCharging.setHighlighted(false);
				adapter.getHeaderHolder().mainCharging.startAnimation();
				adapter.getHeaderHolder().headerView.setBackgroundColor(0x50FFFFFF);
				adapter.getHeaderHolder().leftCharging.setHighlighted(false);
				adapter.getHeaderHolder().footerView.setBackgroundColor(0x50FFFFFF);
				adapter.getHeaderHolder().rightCharging.setHighlighted(false);
				break;
			case CONTINUOUS:
				adapter.getHeaderHolder().mainCharging.setHighlighted(true);
				adapter.getHeaderHolder().headerView.setBackgroundColor(Color.WHITE);
				adapter.getHeaderHolder().leftCharging.setHighlighted(false);
				adapter.getHeaderHolder().leftCharging.startAnimation();
				adapter.getHeaderHolder().footerView.setBackgroundColor(0x50FFFFFF);
				adapter.getHeaderHolder().rightCharging.setHighlighted(false);
				break;
			case TRICKLE:
				adapter.getHeaderHolder().mainCharging.setHighlighted(true);
				adapter.getHeaderHolder().headerView.setBackgroundColor(Color.WHITE);
				adapter.getHeaderHolder().leftCharging.setHighlighted(true);
				adapter.getHeaderHolder().footerView.setBackgroundColor(Color.WHITE);
				adapter.getHeaderHolder().rightCharging.setHighlighted(false);
				adapter.getHeaderHolder().rightCharging.startAnimation();
				break;
			case FULL:
				adapter.getHeaderHolder().mainCharging.setHighlighted(true);
				adapter.getHeaderHolder().headerView.setBackgroundColor(Color.WHITE);
				adapter.getHeaderHolder().leftCharging.setHighlighted(true);
				adapter.getHeaderHolder().footerView.setBackgroundColor(Color.WHITE);
				adapter.getHeaderHolder().rightCharging.setHighlighted(true);

				this.bubblesView.hide();
				this.batteryView.hidePulse();
				break;
			default:
				break;
			}
			try {
				// The switch may have just started an animation; this matches all three indicators
				// to whether the screen is currently shown.
				if (isShown) {
					adapter.getHeaderHolder().mainCharging.resume();
					adapter.getHeaderHolder().leftCharging.resume();
					adapter.getHeaderHolder().rightCharging.resume();
				} else {
					adapter.getHeaderHolder().mainCharging.pause();
					adapter.getHeaderHolder().leftCharging.pause();
					adapter.getHeaderHolder().rightCharging.pause();
				}
			} catch (Exception e) {

			}

		}

	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public final void setSystemUiVisible(boolean visible) {
		int flag = 0;

		if (!visible) {
			// Hidden bars use immersive sticky mode, so a swipe shows them briefly; visible passes
			// 0, which clears every flag.
			flag |= SYSTEM_UI_FLAG_LOW_PROFILE | SYSTEM_UI_FLAG_HIDE_NAVIGATION | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setSystemUiVisibility(flag);
		}
	}

	@Override
	public final void setTexts(CharSequence... args) {
		// Needs at least two arguments, the title and then the subtitle; fewer throws
		// ArrayIndexOutOfBoundsException.
		this.titleView.setText(args[0]);
		this.subtitleView.setText(args[1]);
	}

	public final void resume() {
		if (ChargingVersionService.shouldChargingShowAd(getContext())) {
			// Removing first keeps a single pending ad task when resume runs again within 200 ms.
			handler.removeCallbacks(this.loadAdRunnable);
			this.handler.postDelayed(this.loadAdRunnable, 200L);
			try {
				// The action name is built from the package name, so only broadcasts sent with
				// that exact action reach the receiver; a failed registration is ignored.
				this.context.registerReceiver(this.batteryReceiver, new IntentFilter(this.context.getPackageName()
						+ ".UPDATE_FACEBOOK_AD.ACTION"));
			} catch (Exception ignored) {
			}
		}
		if (this.bubblesView != null) {
			this.bubblesView.resume();
		}
		if (this.batteryView != null) {
			this.batteryView.resume();
		}
		this.isShown = true;

		if (adapter != null && adapter.getHeaderHolder() != null) {
			adapter.getHeaderHolder().mainCharging.resume();
			adapter.getHeaderHolder().leftCharging.resume();
			adapter.getHeaderHolder().rightCharging.resume();
		}
	}

	/**
	 * Runs when the slide layout finishes a dismiss slide; the system bars hidden on attach are
	 * shown again.
	 */
	@Override
	public final void onStateChanged() {
		AdEventTracker.track(context, "charging_locker_swipe_unlock");
		AdManager.getInstance(getContext()).notifyStopped();
		setSystemUiVisible(true);
	}

	@Override
	public void onAdClicked() {
		AdManager.getInstance(getContext()).notifyStopped();
		AdEventTracker.track(getContext(), "ad_bat_sdk_click_para", "charging");
	}

	@Override
	public void onAdClosed() {
	}

	@Override
	public void onAdError(AdError err) {
		AdEventTracker.track(getContext(), "ad_bat_sdk_request_para", "fail");
	}

	@Override
	public void onAdLoadFinish(Object ads) {
		// When the result is not a BatNativeAd, the native ad kept from an earlier load is
		// converted instead.
		if (ads instanceof BatNativeAd) {
			this.nativeAd = (BatNativeAd) ads;
		}
		List<AdItem> dataList = new ArrayList<AdItem>();
		getContext();
		dataList.addAll(com.galtanix.model.AdManager.toAdItems(nativeAd, null));

		if (dataList.size() > 0) {
			AdEventTracker.track(context, "ad_bat_sdk_request_para", "succ");
			Random random = new Random();
			// Picks one converted item at random and shows it in the ad view, which is then passed
			// with the item's own native ad to the kept native ad.
			AdItem adItem = dataList.get(random.nextInt(dataList.size()));
			this.facebookAdView = (FacebookAdRecommendView) LayoutInflater.from(context).inflate(
					R.layout.b, this, false);
			this.facebookAdView.bindAdData(adItem);
			this.adapter.setSingleView(this.facebookAdView);
			this.facebookAdView.resetContainerMargins();
			this.facebookAdView.showSecondaryButton();
			this.adapter.notifyDataSetChanged();
			this.facebookAdView.setTag(adItem);
			nativeAd.registerView(facebookAdView, adItem.nativeAd);
		}
	}

	@Override
	public void onAdShowed() {
	}

	@Override
	protected void onAttachedToWindow() {
		// Sends the time tick action through LockScreenReceiver, starts receiving charging updates
		// and hides the system bars; onDetachedFromWindow undoes the last two.
		super.onAttachedToWindow();
		ChargingManager.getInstance();
		LockScreenReceiver.sendAction(this.context, "android.intent.action.TIME_TICK");
		ChargingManager.getInstance().register(this.context);
		setSystemUiVisible(false);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.x) {
			View popup = LayoutInflater.from(context).inflate(R.layout.g, this, false);
			// Measuring with UNSPECIFIED gives the popup its natural size, which the window then
			// uses.
			popup.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
					.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

			final PopupWindow popupWindow = new PopupWindow(popup.getMeasuredWidth(), popup.getMeasuredHeight());
			popupWindow.setContentView(popup);
			popupWindow.setOutsideTouchable(true);
			// The transparent background is set together with outside touchability so a touch
			// outside the popup can close it.
			popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			// Placed one button width left of the button's left edge and one button height down
			// from the top.
			popupWindow.showAtLocation(v, Gravity.LEFT | Gravity.TOP, v.getLeft() - v.getMeasuredWidth(),
					v.getMeasuredHeight());

			popup.setOnClickListener(new PopupDismissListener(this, popupWindow));
		}
	}

	/**
	 * Also removes the ad task and the receiver; unregistering throws IllegalArgumentException
	 * when resume never registered it, which is ignored.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		ChargingManager.getInstance().unregister(this.context);
		handler.removeCallbacks(loadAdRunnable);
		setSystemUiVisible(true);
		try {
			this.context.unregisterReceiver(this.batteryReceiver);
		} catch (Exception e) {

		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setBackgroundColor(Color.TRANSPARENT);
	}

	/**
	 * Uses the offer service's country code, or the SIM or locale country in upper case. A country
	 * missing from the "_"-separated list returns true. A listed country returns true once in
	 * getKKBatAdtimes draws: with list "US_GB", country "US" and 4, nextInt(4) must be 0. A count
	 * of 0 or less makes nextInt throw and returns false; any other failure returns true.
	 */
	public static boolean isAdAllowedInCountry(Context context) {
		try {
			String res = MobiOfferService.getCountryCode(context);
			if (TextUtils.isEmpty(res)) {
				res = getCountryCode(context).toUpperCase();
			}
			final String DIVIDER = "_";
			String[] allowCountries = ChargingVersionService.getPrefKkBatAdvCountry(context).split(DIVIDER);
			if (allowCountries.length > 0) {
				boolean matched = false;
				for (String country : allowCountries) {
					if (TextUtils.equals(res, country)) {
						matched = true;
						break;
					}
				}
				// a listed country only gets the ad once in getKKBatAdtimes tries
				if (matched) {
					try {
						Random random = new Random();
						int times = ChargingVersionService.getKKBatAdtimes(context);
						if (random.nextInt(times) == 0) {
							return true;
						}
					} catch (Exception ex) {
						return false;
					}
				}
				return !matched;
			} else {
				return true;
			}
		} catch (Exception ex) {
			return true;
		}
	}

	/**
	 * The SIM country ISO comes first and the default locale's country, lower-cased, second. An
	 * empty locale country returns an empty string. Callers compare upper-case codes, so
	 * isAdAllowedInCountry turns "us" into "US".
	 */
	public static String getCountryCode(Context context) {
		Locale locale = Locale.getDefault();
		String simCountry;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			simCountry = tm.getSimCountryIso();
		} catch (Throwable tr) {
			tr.printStackTrace();
			simCountry = null;
		}
		if (TextUtils.isEmpty(simCountry)) {
			simCountry = locale.getCountry().toLowerCase();
			if (simCountry == null) {
				return "error";
			}
		}
		return simCountry;
	}
}
