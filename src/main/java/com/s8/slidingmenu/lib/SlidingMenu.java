package com.s8.slidingmenu.lib;

import android.content.Context;
import android.widget.FrameLayout;

/** The sidebar's sliding menu. The sidebar is not in this build: the class is here only as the type that
 *  LauncherLoadingTermsView.setSlidingMenuView takes. */
public class SlidingMenu extends FrameLayout {
    public SlidingMenu(Context context) {
        super(context);
    }
}
