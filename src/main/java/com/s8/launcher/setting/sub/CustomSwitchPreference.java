/*
 * A switch preference whose row mirrors the checked state into its checkbox and shows marks about
 * the launcher's status. setChecked records the state in defaultValue and updates any checkbox
 * already bound. onBindView then reapplies that state to each freshly bound row, together with an
 * optional background drawable and a visible point icon. It also shows an exclamation mark only
 * while Utilities.isDefaultLauncher returns false.
 */
package com.s8.launcher.setting.sub;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.preference.SwitchPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galaxys9.launcher.R;
import com.s8.launcher.Utilities;

public class CustomSwitchPreference extends SwitchPreference {
    private ImageView mPointImageView;
    private CheckBox block;
    private Drawable drawable;
    private TextView label;
    private LinearLayout layout;
    /**
     * Last value passed to setChecked, kept so that a row bound later shows the same state.
     */
    private boolean defaultValue;
    public CustomSwitchPreference(Context context) {
        super(context);
    }

    public CustomSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSwitchPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        try{
            // Expects the row root to be a LinearLayout and the toggle to carry
            // android.R.id.checkbox. Any exception along the way, such as a failed cast or a
            // missing view, is caught below, and the rest of the row stays as the superclass bound
            // it.
            layout = (LinearLayout) view;
            label = (TextView)layout.findViewById(android.R.id.title);
            block = (CheckBox)layout.findViewById(android.R.id.checkbox);
            block.setChecked(defaultValue);

            if(drawable != null){
                // setBackground exists from API 16 onward, and older releases use
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= 16) {
                    block.setBackground(drawable);
                } else {
                    block.setBackgroundDrawable(drawable);
                }
            }
            mPointImageView = (ImageView) layout.findViewById(R.id.notdefault_launcher_icon);
            if(mPointImageView != null){
                mPointImageView.setVisibility(View.VISIBLE);
            }
            ImageView markView = (ImageView) layout.findViewById(R.id.setting_exclamation_mark);
            if(markView!=null){
                // The mark is hidden while this launcher is the default and shown otherwise.
                if(Utilities.isDefaultLauncher(getContext())){
                    markView.setVisibility(View.GONE);
                }else {
                    markView.setVisibility(View.VISIBLE);
                }
            }
        }
        catch(Exception e){

        }

    }

    @Override
    public void setChecked(boolean checked) {
        this.defaultValue = checked;
        // block stays null until the first bind, and the stored defaultValue covers that case.
        if(block != null){
            block.setChecked(checked);
        }
        super.setChecked(checked);
    }

    @Override
    public void setOnPreferenceChangeListener(OnPreferenceChangeListener onPreferenceChangeListener) {
        // Passes the listener straight to SwitchPreference without changing it.
        super.setOnPreferenceChangeListener(onPreferenceChangeListener);
    }

    @Override
    public void setOnPreferenceClickListener(OnPreferenceClickListener onPreferenceClickListener) {
        super.setOnPreferenceClickListener(onPreferenceClickListener);
    }
}
