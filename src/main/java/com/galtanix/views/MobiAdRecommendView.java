/*
 * Shows one offer from the offers list as a title, a description and an icon. Its child views are
 * found only in onFinishInflate, so the view must come from a layout inflation before bindAd is
 * called; otherwise the fields are still null.
 */
package com.galtanix.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.ak;
import com.galtanix.model.AdItem;
import com.example.charginscreen.R;

public class MobiAdRecommendView extends RelativeLayout {

	private TextView titleView;
	private TextView descView;
	private ImageView iconView;

	public final void bindAd(AdItem bBAdItem) {
		this.titleView.setText(bBAdItem.appName);
		this.descView.setText(bBAdItem.description);
		// load the icon image
		if (!TextUtils.isEmpty(bBAdItem.iconUrl)) {
			ak.a(getContext()).a(bBAdItem.iconUrl).a(R.mipmap.b).a(this.iconView);
		}
	}

	public MobiAdRecommendView(Context context) {
		super(context);
	}

	public MobiAdRecommendView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MobiAdRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public MobiAdRecommendView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// These ids must exist in the inflated layout, or bindAd fails on a null view.
		this.titleView = (TextView) findViewById(R.id.H);
		this.descView = (TextView) findViewById(R.id.F);
		this.iconView = (ImageView) findViewById(R.id.o);
	}

}
