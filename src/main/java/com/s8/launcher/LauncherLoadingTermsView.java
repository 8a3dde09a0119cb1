/*
 * First-run welcome panel: after inflation it wires the ripple button to open the quick setting
 * screen. It also builds the detail text with two clickable, tinted and underlined links that open
 * HelpActivity. The host must call setLauncher before the button's ripple completes, because the
 * completion callback uses that activity. setBrother hides a sibling view as soon as it is
 * supplied.
 */
package com.s8.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.search.view.RippleView;
import com.example.search.view.d;
import com.galaxys9.launcher.R;
import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.util.HelpActivity;
import com.s8.slidingmenu.lib.SlidingMenu;

public class LauncherLoadingTermsView extends RelativeLayout {

	private View logo = null;
	private RippleView go = null;
	private TextView detail = null;
	private TextView title = null;
	private TextView summary = null;
	Activity mLauncher = null;
	private SlidingMenu mSlidingMenu = null;
	private View brother = null;

	public LauncherLoadingTermsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		logo = findViewById(R.id.terms_logo);
		go = (RippleView) findViewById(R.id.terms_go);
		go.setScaleX(0.9f);
		go.setScaleY(0.9f);
		title = (TextView) findViewById(R.id.terms_title);
		detail = (TextView) findViewById(R.id.terms_detail);
		summary = (TextView) findViewById(R.id.terms_summary);
		go.a(new d() {
			@Override
			public void onComplete(RippleView rippleView) {
				// On ripple completion, opens QuickSettingActivity for a result with request code
				// 28, hides this panel, then clears the first-run welcome flag in SettingData.
				Intent mIntent = new Intent(mLauncher, QuickSettingActivity.class);
				mLauncher.startActivityForResult(mIntent, 28);
				setVisibility(GONE);
				SettingData.setIsFirstRunWelcome(mLauncher, false);
			}
		});
		// Links are found by searching the localized native_show text for the literal words Terms
		// and Privacy. Each word must appear in the resource, since a missing word makes indexOf
		// return -1 and gives setSpan an invalid range. Only the first occurrence of each word is
		// linked.
		String mNativeShow = getContext().getResources().getString(R.string.native_show);
		SpannableStringBuilder mShow = new SpannableStringBuilder(mNativeShow);
		String mTerms = "Terms";
		int startIndex = mNativeShow.indexOf(mTerms);
		// For example, if native_show were "Read our Terms", startIndex is 9 and endIndex is 14,
		// covering exactly the word.
		int endIndex = startIndex + mTerms.length();
        // Both links open HelpActivity with the same show_or_hide_title extra; only
        // switch_webview_select differs, 206 here and 205 for Privacy.
        ClickableSpan mWeatherClickableSpanClause = new ClickableSpan() {
            @Override
            public void onClick(View tv) {
                Intent mIntent = new Intent(getContext(), HelpActivity.class);
                mIntent.putExtra("show_or_hide_title", 101);
                mIntent.putExtra("switch_webview_select", 206);
                getContext().startActivity(mIntent);
            }
        };
        // Exclusive flags on both ends keep text inserted at a link's edges from joining the link.
        mShow.setSpan(mWeatherClickableSpanClause,startIndex,endIndex,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mShow.setSpan(new ForegroundColorSpan(0x80ffffff),startIndex,endIndex,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mShow.setSpan(new UnderlineSpan(),startIndex,endIndex,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        String mPrivacy = "Privacy";
		// startIndex and endIndex are reused for the second link, so the Terms spans must already
		// be set before they are overwritten.
		startIndex = mNativeShow.indexOf(mPrivacy);
		endIndex = startIndex + mPrivacy.length();
        ClickableSpan mWeatherClickableSpanDate = new ClickableSpan() {
            @Override
            public void onClick(View tv) {
                Intent mIntent = new Intent(getContext(), HelpActivity.class);
                mIntent.putExtra("show_or_hide_title", 101);
                mIntent.putExtra("switch_webview_select", 205);
                getContext().startActivity(mIntent);
            }
        };
        mShow.setSpan(mWeatherClickableSpanDate,startIndex,endIndex,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mShow.setSpan(new ForegroundColorSpan(0x80ffffff),startIndex,endIndex,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mShow.setSpan(new UnderlineSpan(),startIndex,endIndex,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod lets the ClickableSpans receive taps; without it the text shows the
        // styling but does nothing when touched.
        detail.setMovementMethod(LinkMovementMethod.getInstance());
		detail.setText(mShow);
	}
    
	/**
	 * The argument must not be null, because it is dereferenced at once to hide it.
	 */
	public final void setBrother(View brother) {
		this.brother = brother;
		this.brother.setVisibility(View.GONE);
	}

	public final void setLauncher(Activity mLauncher) {
		this.mLauncher = mLauncher;
	}

	public final void setSlidingMenuView(SlidingMenu mSliding) {
		this.mSlidingMenu = mSliding;
	}
	
}
