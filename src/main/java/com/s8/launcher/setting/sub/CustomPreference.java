/*
 * A plain preference row that can notify a listener each time its view is produced and can place a
 * caller-supplied view in the row's widget area. onBindView keeps the last bound view, which
 * setWidgetLayout needs, so a widget set before the row is first bound is dropped.
 */
package com.s8.launcher.setting.sub;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.galaxys9.launcher.R;

public class CustomPreference extends Preference {
    private OnPreferenceVisibleListener mOnVisibleListener;
    private View mView;

    public interface OnPreferenceVisibleListener {
        boolean onPreferenceVisible();
    }

    public CustomPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {

        View view = super.getView(convertView, parent);
        // Runs on every getView, so the listener may fire many times as the list scrolls or
        // rebinds. Its boolean result is ignored.
        if(mOnVisibleListener != null) {
            mOnVisibleListener.onPreferenceVisible();
        }
        return view;
    }

    @Override
    protected void onBindView(View view) {
        // Cached for setWidgetLayout, which has no other way to reach the row's widget frame.
        mView = view;
        super.onBindView(view);
    }

    public final void setOnPreferenceVisibleListener(OnPreferenceVisibleListener listener) {
        mOnVisibleListener = listener;
    }

    public final void setWidgetLayout(View view) {
        if (mView != null) {
            ViewGroup widgetFrame = (ViewGroup)mView.findViewById(android.R.id.widget_frame);
            if (widgetFrame != null) {
                widgetFrame.setVisibility(View.VISIBLE);
                int width = getContext().getResources().getDimensionPixelOffset(
                        R.dimen.icon_list_preference_preview_width);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, width);
                // Removes any existing children first, so each call leaves only the new view,
                // sized as a square whose side is the icon_list_preference_preview_width
                // dimension.
                int count = widgetFrame.getChildCount();
                if (count > 0) {
                    widgetFrame.removeViews(0, count);
                }
                widgetFrame.addView(view, params);
            }
        }
    }
}
