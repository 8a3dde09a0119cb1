/*
 * Displays one native ad card inside a frame layout, filling the same child views from an AdItem,
 * a CTAdvanceNative or an ad of type ad. The child views are looked up once in onFinishInflate, so
 * the layout must be inflated before any bind or layout method runs. On success, the bind methods
 * fill the title, description, button text and images, size the cover image from the screen width
 * and make the container visible. One click listener is pushed down to the child views and is also
 * called from performClick, which additionally notifies AdManager once an ad of type ad has been
 * assigned.
 */
package com.galtanix.views;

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

import com.a.a.ak;
import com.batmobi.Ad;
import com.galtanix.manager.AdManager;
import com.galtanix.model.AdItem;
import com.galtanix.util.AdEventTracker;
import com.pridefen.ads.core.CTAdvanceNative;
import com.example.charginscreen.R;
import com.facebook.ads.ad;

import java.util.ArrayList;
import java.util.List;

public class FacebookAdRecommendView extends FrameLayout{

     /**
      * Coordinates of the most recent ACTION_DOWN and ACTION_UP, in this view's own coordinate
      * space, written by onTouchEvent.
      */
     float downX;
	 float downY;
	 float upX;
	 float upY;
     /**
      * Ad taken from the last AdItem passed to bindAdData; when it is null, that bind changes
      * nothing.
      */
     private Ad batAd;
	 /**
	  * Both ad-type bind methods set this before their readiness check, so it holds the last ad
	  * passed even when that bind returned early. selectButton, showSecondaryButton and
	  * performClick read it.
	  */
	 protected ad nativeAd;
     private LinearLayout adContainer;
	 private FBImageView coverImage;
	 private FBImageView iconImage;
	 private FBTextView titleText;
	 private FBTextView descText;
	 private FBTextView buttonPrimary;
	 private FBTextView buttonSecondary;
	 private TextView adLabel;
	 private FBTextView bodyTextFirst;
	 private FBTextView bodyTextSecond;
	 private Rect hitRect = new Rect();
	 /**
	  * Kept here as well so performClick can call it for clicks on the card itself.
	  */
	 private OnClickListener clickListener;
	 /**
	  * Created by the two ad-type bind methods and added to the same parent as adLabel.
	  */
	 private View adChoicesView;

	 public FacebookAdRecommendView(Context context) {
		 super(context);
	 }

	 public FacebookAdRecommendView(Context context, AttributeSet attrs) {
		 super(context, attrs);
	 }

	 public FacebookAdRecommendView(Context context, AttributeSet attrs, int defStyle) {
		 super(context, attrs, defStyle);
	 }

	 public FacebookAdRecommendView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		 super(context, attrs, defStyle, defStyleRes);
	 }

	 /**
	  * Swaps the label for the card and clears the container's side margins; neither view is
	  * null-checked here.
	  */
	 public final void showAd() {
		 this.adContainer.setVisibility(VISIBLE);
		 this.adLabel.setVisibility(View.GONE);
		 this.resetContainerMargins();
	 }

	 /**
	  * Writes the margin into the layout params of the container's parent, not the container's
	  * own; the cast assumes those params support margins.
	  */
	 public final void setContainerTopMargin(int margin) {
		 if (this.adContainer != null) {
			 MarginLayoutParams params = (MarginLayoutParams)((ViewGroup)this.adContainer.getParent()).getLayoutParams();
			 if (params != null) {
				 params.topMargin = margin;
			 }
		 }
	 }

	 /**
	  * Clears both side margins and sets the top margin on the container itself, and replaces only
	  * its bottom padding, keeping the other three.
	  */
	 public final void setContainerMargins(int topMargin, int bottomPadding) {
		 if (this.adContainer != null) {
			 FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)this.adContainer.getLayoutParams();
			 params.leftMargin = 0;
			 params.rightMargin = 0;
			 params.topMargin = topMargin;
			 this.adContainer.setPadding(this.adContainer.getPaddingLeft(), this.adContainer.getPaddingTop(), this.adContainer.getPaddingRight(), bottomPadding);
		 }
	 }

	 /**
	  * Pushes one listener to each child that exists: text views through their clickListener
	  * field, image views through setClickListener. Missing children are skipped, and passing null
	  * clears them all.
	  */
	 public final void setClickListener(OnClickListener listener) {
		 if (this.buttonSecondary != null) {
			 this.buttonSecondary.clickListener = listener;
		 }
		 if (this.buttonPrimary != null) {
			 this.buttonPrimary.clickListener = listener;
		 }
		 if (this.iconImage != null) {
			 this.iconImage.setClickListener(listener);
		 }
		 if (this.coverImage != null) {
			 this.coverImage.setClickListener(listener);
		 }
		 if (this.titleText != null) {
			 this.titleText.clickListener = listener;
		 }
		 if (this.bodyTextFirst != null) {
			 this.bodyTextFirst.clickListener = listener;
		 }
		 if (this.bodyTextSecond != null) {
			 this.bodyTextSecond.clickListener = listener;
		 }
		 this.clickListener = listener;
	 }

	 /**
	  * Binds only when the item carries a non-null ad. Images are requested only for non-empty
	  * URLs, so an empty URL leaves the previous image in place.
	  */
	 public final void bindAdData(AdItem adItem) {
		 this.batAd = adItem.nativeAd;
		 if (this.batAd != null) {
			 // Cover height is half the screen width minus 20 pixels; for example, 1080 wide gives
			 // 540 - 20 = 520.
			 this.coverImage.getLayoutParams().height = getContext().getResources().getDisplayMetrics().widthPixels / 2 - 20;
			 this.titleText.setText(adItem.appName);
			 this.descText.setText(adItem.description);
			 // Both buttons get the same resource string instead of text from the item.
			 this.buttonPrimary.setText(this.getResources().getString(R.string.a));
			 this.buttonSecondary.setText(this.getResources().getString(R.string.a));
			 if (!TextUtils.isEmpty(adItem.iconUrl)) {
				 ak.a(this.getContext()).a(adItem.iconUrl).a(this.iconImage);
			 }
			 if (!TextUtils.isEmpty(adItem.imageUrl)) {
				 ak.a(this.getContext()).a(adItem.imageUrl).a(this.coverImage);
			 }
			 this.adContainer.setVisibility(VISIBLE);
		 }
	 }

	 /**
	  * Unlike the other binds, this one has no null checks, so every child view and the native
	  * object must exist.
	  */
	 public final void bindCTAdvanceNative(CTAdvanceNative ctAdvanceNative, String placementId) {
		 // A view can have only one parent, so the native object is detached from any previous one
		 // before it is added to this card.
		 ViewGroup tempParent = (ViewGroup)ctAdvanceNative.getParent();
		 if (tempParent != null) {
			 tempParent.removeView(ctAdvanceNative);
		 }
		 this.titleText.setText(ctAdvanceNative.getTitle());
		 ak.a(this.getContext()).a(ctAdvanceNative.getIconUrl()).a(this.iconImage);
		 this.coverImage.getLayoutParams().height = getContext().getResources().getDisplayMetrics().widthPixels / 2 - 20;
		 ak.a(this.getContext()).a(ctAdvanceNative.getImageUrl()).a(this.coverImage);
		 this.descText.setText(ctAdvanceNative.getDesc());
		 this.buttonPrimary.setText(ctAdvanceNative.getButtonStr());
		 this.buttonSecondary.setText(ctAdvanceNative.getButtonStr());
		 // The order is: attach the native object, register its click area on the container, tell
		 // the SDK the ad was shown, and only then track the show event with the placement id.
		 ctAdvanceNative.addADLayoutToADContainer(this);
		 ctAdvanceNative.registeADClickArea(this.adContainer);
		 ctAdvanceNative.notifySdkAdShowed();
		 AdEventTracker.track(this.getContext(), "ad_yeah_sdk_show_para", placementId);
		 this.adContainer.setVisibility(VISIBLE);
	 }

	 /**
	  * Full variant: fills each present child, splits a long description over two body views, adds
	  * adChoicesView beside the label, then registers this view and the collected clickable
	  * children with the ad.
	  */
	 public final void bindFacebookAd(ad fbAd, Context context) {
		 this.nativeAd = fbAd;
		 if (this.nativeAd == null || !this.nativeAd.d()) {
			 return;
		 }
		 List<View> clickableViews = new ArrayList<View>();
		 this.coverImage.getLayoutParams().height = getContext().getResources().getDisplayMetrics().widthPixels / 2 - 20;
		 if (this.titleText != null) {
			 this.titleText.setText(this.nativeAd.g());
			 this.titleText.setFacebookAd(fbAd);
		 }
		 // Newlines become spaces so that the width measured below is the width of a single line.
		 String adDesc = this.nativeAd.i();
		 if (this.descText != null && !TextUtils.isEmpty(adDesc)) {
			 adDesc = adDesc.replace("\n", " ");
			 // Available width is the screen width minus a dimension resource, truncated to whole
			 // pixels.
			 float containerWidth = (int)(this.getResources().getDisplayMetrics().widthPixels - this.getResources().getDimension(R.dimen.a));
			 float descWidth = this.descText.getPaint().measureText(adDesc);
			 // Too wide for one line: split the description over the two body views
			 if (descWidth > containerWidth) {
				 // Estimates how many characters fit by scaling the length by the width ratio,
				 // then subtracts one. For example, a width of 1000 against a measured 1600 for 80
				 // characters gives 50 - 1 = 49. This assumes roughly even character widths.
				 int splitIndex, summaryLength = (int)((containerWidth / descWidth) * adDesc.length()) - 1;
				 // A ratio so small that the estimate drops below zero keeps the whole text in the
				 // single description view.
				 if (summaryLength >= 0 && summaryLength < adDesc.length()) {
					 this.descText.setVisibility(GONE);
					 splitIndex = summaryLength;
					 String firstPart = adDesc.substring(0, summaryLength);
					 if (this.bodyTextFirst != null) {
						 this.bodyTextFirst.setText(firstPart);
						 this.bodyTextFirst.setFacebookAd(fbAd);
						 clickableViews.add(this.bodyTextFirst);
					 }
					 // Starts where the first part ended, so with 49 the parts are characters 0 to
					 // 48 and 49 to the end, with none lost or repeated.
					 String secondPart = adDesc.substring(splitIndex, adDesc.length());
					 if (this.bodyTextSecond != null) {
						 this.bodyTextSecond.setText(secondPart);
						 this.bodyTextSecond.setFacebookAd(fbAd);
						 clickableViews.add(this.bodyTextSecond);
					 }
				 } else {
					 this.descText.setText(adDesc);
					 this.descText.setFacebookAd(fbAd);
					 clickableViews.add(this.descText);
				 }
			 } else {
				 this.descText.setText(adDesc);
				 this.descText.setFacebookAd(fbAd);
				 clickableViews.add(this.descText);
			 }
		 }
		 // Both buttons get the same text; selectButton or showSecondaryButton later decides which
		 // one is visible.
		 if (this.buttonPrimary != null) {
			 this.buttonPrimary.setText(this.nativeAd.j());
			 this.buttonPrimary.setFacebookAd(fbAd);
		 }
		 if (this.buttonSecondary != null) {
			 this.buttonSecondary.setText(this.nativeAd.j());
			 this.buttonSecondary.setFacebookAd(fbAd);
		 }
		 if (this.iconImage != null) {
			 ak.a(this.getContext()).a(this.nativeAd.e().a()).a(this.iconImage);
			 this.iconImage.setAd(fbAd);
		 }
		 if (this.coverImage != null) {
			 ak.a(this.getContext()).a(this.nativeAd.f().a()).a(this.coverImage);
			 this.coverImage.setAd(fbAd);
		 }
		 this.adContainer.setVisibility(VISIBLE);
		 // Built with the context argument rather than getContext(), and added to the label's
		 // parent.
		 this.adChoicesView = new com.facebook.ads.b(context, this.nativeAd, true);
		 ((ViewGroup)this.adLabel.getParent()).addView(this.adChoicesView);
		 // These five are added whether or not the description was split; only the description
		 // views depend on the branch above.
		 clickableViews.add(this.titleText);
		 clickableViews.add(this.buttonSecondary);
		 clickableViews.add(this.buttonPrimary);
		 clickableViews.add(this.coverImage);
		 clickableViews.add(this.iconImage);
		 // Hands the card and its clickable children to the ad, a step that bindFacebookAdSimple
		 // leaves out.
		 this.nativeAd.a(this, clickableViews);
	 }

	 /**
	  * Clears only the side margins; the top margin and padding stay as set by the other margin
	  * methods.
	  */
	 public final void resetContainerMargins() {
		 if (this.adContainer != null) {
			 FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)this.adContainer.getLayoutParams();
			 params.leftMargin = 0;
			 params.rightMargin = 0;
		 }
	 }

	 /**
	  * Any positive index shows the primary button, and zero or a negative value shows the
	  * secondary one. The shown button is re-linked to the current ad, which is null if none was
	  * ever bound.
	  */
	 public final void selectButton(int buttonIndex) {
		 if (buttonIndex > 0) {
			 if (this.buttonPrimary != null) {
				 this.buttonPrimary.setVisibility(VISIBLE);
				 this.buttonPrimary.setFacebookAd(this.nativeAd);
			 }
			 if (this.buttonSecondary != null) {
				 this.buttonSecondary.setVisibility(GONE);
			 }
		 } else {
			 if (this.buttonPrimary != null) {
				 this.buttonPrimary.setVisibility(GONE);
			 }
			 if (this.buttonSecondary != null) {
				 this.buttonSecondary.setVisibility(VISIBLE);
				 this.buttonSecondary.setFacebookAd(this.nativeAd);
			 }
		 }
	 }

	 /**
	  * Same as bindAdData but with no check on the item's ad, so it fills the card for any item.
	  */
	 public final void bindAdDataSimple(AdItem adItem) {
		 this.coverImage.getLayoutParams().height = getContext().getResources().getDisplayMetrics().widthPixels / 2 - 20;
		 this.titleText.setText(adItem.appName);
		 this.descText.setText(adItem.description);
		 this.buttonPrimary.setText(this.getResources().getString(R.string.a));
		 this.buttonSecondary.setText(this.getResources().getString(R.string.a));
		 if (!TextUtils.isEmpty(adItem.iconUrl)) {
			 ak.a(this.getContext()).a(adItem.iconUrl).a(this.iconImage);
		 }
		 if (!TextUtils.isEmpty(adItem.imageUrl)) {
			 ak.a(this.getContext()).a(adItem.imageUrl).a(this.coverImage);
		 }
		 this.adContainer.setVisibility(VISIBLE);
	 }

	 /**
	  * Variant of bindFacebookAd without null checks, description splitting or registration of
	  * clickable views, guarded by the same readiness check.
	  */
	 public final void bindFacebookAdSimple(ad fbAd, Context context) {
		 this.nativeAd = fbAd;
		 if (this.nativeAd == null || !this.nativeAd.d()) {
			 return;
		 }
		 this.coverImage.getLayoutParams().height = getContext().getResources().getDisplayMetrics().widthPixels / 2 - 20;
		 this.titleText.setText(this.nativeAd.g());
		 this.descText.setText(this.nativeAd.i());
		 this.buttonPrimary.setText(this.nativeAd.j());
		 this.buttonSecondary.setText(this.nativeAd.j());
		 ak.a(this.getContext()).a(this.nativeAd.e().a()).a(this.iconImage);
		 ak.a(this.getContext()).a(this.nativeAd.f().a()).a(this.coverImage);
		 this.adContainer.setVisibility(VISIBLE);
		 this.adChoicesView = new com.facebook.ads.b(context, this.nativeAd, true);
		 ((ViewGroup)this.adLabel.getParent()).addView(this.adChoicesView);
	 }

	 public final void showContainer() {
		 if (this.adContainer != null) {
			 this.adContainer.setVisibility(VISIBLE);
		 }
	 }

	 /**
	  * Sets only the label's right margin; alignAdLabelStart later copies this value to the left
	  * side.
	  */
	 public final void setAdLabelRightMargin(int margin) {
		 if (this.adLabel != null) {
			 FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)this.adLabel.getLayoutParams();
			 params.rightMargin = margin;
		 }
	 }

	 /**
	  * Same result as selectButton with zero or less, but without null checks.
	  */
	 public final void showSecondaryButton() {
		 this.buttonPrimary.setVisibility(GONE);
		 this.buttonSecondary.setVisibility(VISIBLE);
		 this.buttonSecondary.setFacebookAd(this.nativeAd);
	 }

	 public final void alignAdLabelStart() {
		 if (this.adLabel != null) {
			 FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)this.adLabel.getLayoutParams();
			 // The left margin takes the right one so the inset is kept on the new side.
			 params.gravity = Gravity.START;
			 params.leftMargin = params.rightMargin;
		 }
	 }

	 /**
	  * Caches the child views by id once the XML is inflated; the other methods rely on these
	  * fields.
	  */
	 @Override
	 protected void onFinishInflate() {
		 super.onFinishInflate();
		 this.adContainer = (LinearLayout) this.findViewById(R.id.n);
		 this.coverImage = (FBImageView)this.findViewById(R.id.f);
		 this.iconImage = (FBImageView)this.findViewById(R.id.m);
		 this.titleText = (FBTextView)this.findViewById(R.id.l);
		 this.descText = (FBTextView)this.findViewById(R.id.i);
		 this.buttonPrimary = (FBTextView)this.findViewById(R.id.g);
		 this.buttonSecondary = (FBTextView)this.findViewById(R.id.h);
		 this.adLabel = (TextView)this.findViewById(R.id.e);
		 this.bodyTextFirst = (FBTextView)this.findViewById(R.id.j);
		 this.bodyTextSecond = (FBTextView)this.findViewById(R.id.k);
	 }

	 @Override
	 public boolean onTouchEvent(MotionEvent event) {
		 switch (event.getAction()) {
			 case MotionEvent.ACTION_DOWN:
				 downX = event.getX();
				 downY = event.getY();
				 break;
			 case MotionEvent.ACTION_UP:
				 upX = event.getX();
				 upY = event.getY();
				 break;
		 }
		 return super.onTouchEvent(event);
	 }

	 @Override
	 public boolean performClick() {
		 if (clickListener != null) {
			 clickListener.onClick(this);
		 }

		 if (nativeAd != null) {
			AdManager.getInstance(getContext()).notifyStopped();
		 }
		 return super.performClick();
	 }
}
