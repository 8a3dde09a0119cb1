/*
 * Supplies the static welcome page that QuickSettingActivity shows as step 0 and keeps at index 0
 * of its page list; it holds no state.
 */
package com.s8.launcher;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galaxys9.launcher.R;

/**
 * @ClassName: QuickSettingWelcomeFragement
 * @Description: welcome fragment of the quicksetting progress
 */
public final class QuickSettingWelcomeFragement extends Fragment
{

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return layoutInflater.inflate(R.layout.quick_setting_wel_fragment, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }
}
