package com.s8.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galaxys9.launcher.R;

/**
 * An item of a paged view of widgets or wallpapers: its preview image (widget_preview) above its name
 * (widget_name). A press held past the tap time is a short press, which its listener hears; only one item at a
 * time has one.
 */
public class PagedViewWidget extends LinearLayout {
    /** Hears the short press of an item, and its end when nothing came of it. */
    public interface ShortPressListener {
        void onShortPress(View v);

        void cleanUpShortPress();
    }

    private static PagedViewWidget sShortpressTarget;
    ShortPressListener mShortPressListener;
    private boolean mShortPressTriggered;
    private final Runnable mPendingCheckForShortPress = this::checkForShortPress;

    public PagedViewWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyPreview(FastBitmapDrawable preview) {
        ImageView image = (ImageView) findViewById(R.id.widget_preview);
        image.setImageDrawable(preview);
    }

    public void setWidgetNameColor(int color) {
        ((TextView) findViewById(R.id.widget_name)).setTextColor(color);
    }

    /** A system widget: its label; its preview comes later. */
    public void applyFromAppWidgetProviderInfo(AppWidgetProviderInfo info, int[] cellSpan, WidgetPreviewLoader loader) {
        ((TextView) findViewById(R.id.widget_name)).setText(info.loadLabel(getContext().getPackageManager()));
    }

    /** An app's shortcut: its label. */
    public void applyFromResolveInfo(PackageManager pm, ResolveInfo info, WidgetPreviewLoader loader) {
        ((TextView) findViewById(R.id.widget_name)).setText(info.loadLabel(pm));
    }

    /** One of the app's own widgets, or one of the pickers: its name. */
    public void applyFromLauncherAppWidgetInfo(LauncherAppWidgetInfo info, WidgetPreviewLoader loader) {
        ((TextView) findViewById(R.id.widget_name)).setText(LauncherKKWidgetHost.getTitle(info));
    }

    /** The short press is over: another item may have the next one. */
    static void resetShortPressTarget() {
        sShortpressTarget = null;
    }

    private void checkForShortPress() {
        if (sShortpressTarget != null) {
            return;
        }
        if (mShortPressListener != null) {
            mShortPressListener.onShortPress(this);
            sShortpressTarget = this;
        }
        mShortPressTriggered = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                postDelayed(mPendingCheckForShortPress, ViewConfiguration.getTapTimeout());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(mPendingCheckForShortPress);
                if (mShortPressTriggered) {
                    mShortPressTriggered = false;
                    if (sShortpressTarget == this && mShortPressListener != null) {
                        mShortPressListener.cleanUpShortPress();
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
