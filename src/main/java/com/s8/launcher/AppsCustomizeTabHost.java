/*
 * Runs the launcher's app drawer: a top bar with search, voice and a drop-down menu, the paged app
 * pane, an A-Z ruler, an edit-mode dismiss button, an optional gift box and an optional banner.
 * onFinishInflate looks up the views, reads settings and wires the listeners; menu choices arrive
 * in onDropDownItemClick as numeric ids and open screens, dialogs or edit mode. The launcher
 * drives open and close through the transition callbacks, and mInTransition stays set from prepare
 * until end. mSortStyle and mIsEnableAZ together decide the ruler's visibility, and
 * mAppsCustomizeBgDrawable controls whether setBackgroundAlpha still has work to do. Many paths
 * cast the context to Launcher, so the host must live inside a Launcher activity.
 */
package com.s8.launcher;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.preference.Preference;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.galaxys9.launcher.R;
import com.s8.http.EventLogger;
import com.s8.ad.BannerAdContainerView;
import com.s8.ad.BannerFbAdManager;
import com.s8.ad.PrimeFeatures;
import com.s8.blurfilter.BlurFilter;
import com.s8.launcher.allapps.AllAppsRecyclerView;
import com.s8.launcher.dialog.MaterialDialog;
import com.s8.launcher.locker.UnlockPatternActivity;
import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.setting.pref.DrawerSortingPrefActivity;
import com.s8.launcher.setting.sub.MaterialListPreference;
import com.s8.launcher.util.AppUtil;
import com.s8.launcher.util.UsageStaUtil;
import com.s8.launcher.widget.RulerView;
import com.s8.launcher.widget.SimpleDropDownAdapter;
import com.s8.launcher.widget.SimpleDropDownAdapter.DropDownItem;
import com.s8.launcher.widget.SimpleSpinner;
import com.s8.launcher.widget.SimpleSpinner.OnDropDownListener;
import com.s8.ripple.layout.RippleView;

import java.util.ArrayList;

/**
 * Listens for clicks only on the dismiss button, receives drop-down menu selections, and takes
 * window insets for the content margins and the status and navigation bar backgrounds.
 */
public class AppsCustomizeTabHost extends FrameLayout implements LauncherTransitionable,
        View.OnClickListener, OnDropDownListener, Insettable {

    /**
     * Cast to Launcher in many methods, so those paths throw ClassCastException for any other
     * context.
     */
    Context mContext;
    /**
     * Holds a copy of the most recent insets passed to setInsets.
     */
    public final Rect mInsets = new Rect();

    /**
     * Required: onFinishInflate throws if the layout does not contain it.
     */
    AppsCustomizePagedView mAppsCustomizePane;
    /**
     * Carries either a blurred wallpaper bitmap or the solid ColorDrawable built by
     * setBackgroundAlpha.
     */
    View mAppsCustomizeBg;
    /**
     * Kept so toggleMenu and onVisibilityChanged can open or close its drop-down list; it is null
     * until onFinishInflate runs.
     */
    SimpleSpinner mMenuButton;
    public LinearLayout mContent;
    private final LayoutInflater mLayoutInflater;
    /**
     * The top bar, swapped with mDismissButtonView while edit mode is active.
     */
    public ViewGroup mTabsContainer;
    /**
     * Shown only in edit mode; clicking it runs hideDismissView.
     */
    View mDismissButtonView;
    FrameLayout mAnimationBuffer;

    /**
     * True from onLauncherTransitionPrepare until onLauncherTransitionEnd; reset() uses it to
     * defer the pane reset.
     */
    private boolean mInTransition;
    /**
     * Direction of the current transition; the touch handlers and the prepare step branch on it.
     */
    private boolean mTransitioningToWorkspace;
    /**
     * Set by reset() during a transition, and consumed by the next onLauncherTransitionPrepare.
     */
    private boolean mResetAfterTransition;
    public RulerView mRulerView;
    /**
     * Set to true when edit mode is entered and to false in hideDismissView.
     */
    private boolean isShowDismissButton;
    /**
     * Non-null once a solid colour background has been installed; setRevealDrawableColor recolours
     * it, and while it is set setBackgroundAlpha does nothing.
     */
    ColorDrawable mAppsCustomizeBgDrawable;
    /**
     * Its height is set to the top inset in setInsets.
     */
    public View mStatusBarBg;
    private TextView mEditContent;
    private ImageView mEditBackIcon;

    /**
     * Looked up in setInsets, so it stays null until the first insets arrive and the transition
     * code skips it before then.
     */
    protected View mNavBar;

    /**
     * The sort dialog maps its radio buttons to 0, 1, 2, 4 and 5; 0 is the only value that allows
     * the ruler, and 5 is the one that enters edit mode.
     */
    protected int mSortStyle;
    /**
     * The quick A-Z bar setting, re-read on inflation and each time the drawer opens; the ruler
     * also needs mSortStyle == 0.
     */
    protected boolean mIsEnableAZ;

    private ViewGroup mGiftBoxContainer;
    private ImageView mGiftBox;

    /**
     * When true, showTabBar keeps the top bar GONE even after all apps are bound.
     */
    private boolean mIsHideMenu;

    /**
     * Null for prime users, so any access goes through a null check or getBannerContainerView.
     */
    private BannerAdContainerView mBannerContainerView;

    /**
     * Starts at 0, so the first positive page content width reported to onMeasure triggers a
     * relayout.
     */
    private int mLastPageContentWidth;

    /**
     * Runs synchronously from onMeasure whenever the pane's content width changes: it shows the
     * content and the pane, recomputes page bounds, reloads page data and redraws the ruler.
     */
    private Runnable mRelayoutAndMakeVisible = new Runnable() {
        @Override
        public void run() {
            mContent.setVisibility(VISIBLE);
            mAppsCustomizePane.setVisibility(View.VISIBLE);
            mAppsCustomizePane.updatePageBounds();
            mAppsCustomizePane.invalidatePageData();
            if (mRulerView != null) {
                mRulerView.invalidate();
            }
            // Delegates to setBackgroundAlpha, which does nothing once a solid colour drawable
            // exists.
            setContentTypeImmediate();
        }
    };

    public AppsCustomizeTabHost(Context context) {
        // Delegates with null attributes, so no XML styling is applied.
        this(context, null);
    }

    public AppsCustomizeTabHost(Context context, AttributeSet attrs) {
        // The inflater is created once here and kept for the view's lifetime.
        super(context, attrs);
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public final BannerAdContainerView getBannerContainerView() {
        return mBannerContainerView;
    }

    /**
     * While the host is not VISIBLE, focus is blocked from reaching its children, so keyboard
     * focus cannot land inside a hidden drawer.
     */
    @Override
    public int getDescendantFocusability() {
        return (getVisibility() != VISIBLE)  ? ViewGroup.FOCUS_BLOCK_DESCENDANTS :
                super.getDescendantFocusability();
    }

    public final View getGiftBoxView() {
        // Returns null when the layout has no gift box container.
        return mGiftBoxContainer != null ? mGiftBoxContainer : null;
    }

    public final boolean getIsHideMenu() {
        return mIsHideMenu;
    }

    /**
     * Reverses edit mode: the dismiss button fades out over 175 ms and the tabs slide back from
     * the left over 100 ms. Every CellLayout page then has its background alpha reset to 0 and its
     * scale returned to 1, and the pane leaves edit mode if it is still in it.
     */
    public final void hideDismissView() {
        // The 18 dp slide distance in pixels; the entry animation in onDropDownItemClick uses the
        // same value, so the two animations mirror each other.
        int translationX = Utilities.pxFromDp(18, mContext.getResources().getDisplayMetrics());
        // ViewPropertyAnimator.withLayer and withEndAction exist only from API 16, so older
        // devices just swap visibilities without animating.
        if (Build.VERSION.SDK_INT < 16) {
            mTabsContainer.setAlpha(1);
            mTabsContainer.setVisibility(VISIBLE);
            mDismissButtonView.setVisibility(INVISIBLE);
        } else {
            // GONE is set only after the fade ends; setting it earlier would cut the animation
            // short.
            mDismissButtonView.animate().alpha(0).translationX(0).setDuration(175).withLayer().withEndAction(new Runnable() {
                @Override
                public void run() {
                    mDismissButtonView.setVisibility(GONE);
                }
            });
            mTabsContainer.setVisibility(VISIBLE);
            // The tabs start 18 dp to the left of their resting place and slide to 0 while fading
            // in.
            mTabsContainer.setTranslationX(-translationX);
            mTabsContainer.animate().alpha(1).translationX(0).setDuration(100).withLayer();
        }
        // Reads the pane through the Launcher rather than through mAppsCustomizePane.
        AppsCustomizePagedView view = ((Launcher)mContext).mAppsCustomizeContent;
        int childCount = view.getChildCount();
        for (int j = 0; j < childCount; j++) {
            // Only CellLayout children are reset; any other child type is skipped.
            if (view.getChildAt(j) instanceof CellLayout) {
                CellLayout cellLayout = (CellLayout) view.getChildAt(j);
                cellLayout.setBackgroundAlpha(0);
                if (Build.VERSION.SDK_INT < 16) {
                    // Same scale reset as below, minus withLayer, which is unavailable before API
                    // 16.
                    cellLayout.animate().scaleX(1).scaleY(1).setDuration(200).start();
                }else {
                    cellLayout.animate().scaleX(1).scaleY(1).setDuration(200).withLayer().start();
                }
            }
        }
        // The pane's mode is switched only while it reports edit mode, so calling this when edit
        // mode is already off leaves the mode alone.
        isShowDismissButton = false;
        if (((Launcher)mContext).mAppsCustomizeContent.mIsEditMode == true) {
            ((Launcher)mContext).mAppsCustomizeContent.appsModeChange();
        }
    }

    final boolean isTransitioning() {
        return mInTransition;
    }

    @Override
    public void onClick(View v) {
        if (v == mDismissButtonView) {
            hideDismissView();
        }
    }

    @Override
    public final void onDropDownItemClick(DropDownItem item) {
        switch (item.id) {
            case 300: // app market
                // Opens any activity in the app market category; if none exists, the exception is
                // swallowed and only the log call follows.
                Intent recommandAppIntent = new Intent(Intent.ACTION_MAIN)
                        .addCategory("android.intent.category.APP_MARKET");
                try
                {
                    mContext.startActivity(recommandAppIntent);
                }
                catch (Exception e) {
                }
                try
                {
                    EventLogger.logEvent(mContext, "DrawerMenu", "market");
                }
                catch (Exception e) {
                }
                break;
            case 302: // new drawer folder
                if (mContext instanceof Launcher) {
                    // The folder flow runs when the feature is unlocked, or when showPremiumDialog
                    // returns false; a true return leaves the choice to that dialog.
                    if (PrimeFeatures.isFeatureUnlocked(mContext, "pref_drawer_folders") || !AppUtil.showPremiumDialog(mContext, "pref_drawer_folders")) {
                        String appsCustomizeOrientation = SettingData.getDrawerOrientation(mContext);
                        // In list orientation no folder is created and only a tip toast is shown.
                        if (TextUtils.equals(
                                appsCustomizeOrientation,
                                mContext.getResources().getString(R.string.pref_drawer_orientation_list))) {
                            Toast.makeText(
                                    mContext,
                                    R.string.tip_drawer_list_newfolder_tips,
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            LauncherSetting.GAOnPrimeFeatureEnable("AppsCustomizeTabHost", "Add Folder", mContext);
                            // Starts the app picker with an empty preselection; the chosen apps
                            // come back to the Launcher as an activity result.
                            ChoseAppsActivity.startActivityForComponentNameResult(
                                    (Launcher)mContext,
                                    new ArrayList<>(),
                                    mContext.getString(R.string.select_drawer_folder_apps_title));
                        }
                    }
                }
                // Logged whether or not the folder flow actually ran.
                try
                {
                    EventLogger.logEvent(mContext, "DrawerMenu", "newFolder");
                }
                catch (Exception e) {
                }
                break;
            case 303: // hidden apps
                openHiddenApps();
                try {
                    EventLogger.logEvent(mContext, "DrawerMenu", "hideApp");
                } catch (Exception e) {
                }
                break;
            case 304: // drawer settings
                DrawerPrefActivity.startSettingDrawer(mContext);
                try {
                    EventLogger.logEvent(mContext, "DrawerMenu", "kkSetting");
                } catch (Exception e) {
                }
                break;
            case 305: // drawer sorting settings
                DrawerSortingPrefActivity.startDrawerSortingPreActivity(mContext);
                try {
                    EventLogger.logEvent(mContext, "DrawerMenu", "sort");
                } catch (Exception e){
                }
                break;
            case 306: // drawer background color
                // The preference is built here only for its dialog: key, current value, entries
                // and a change listener are set before showDialog opens it.
                MaterialListPreference materialListPreference = new MaterialListPreference(mContext);
                materialListPreference.setKey("pref_drawer_bg_color_style");
                String colorStyleValue = SettingData.getDrawerBgColorStyle(mContext);
                materialListPreference.setValue(colorStyleValue);
                materialListPreference.setEntryValues(R.array.drawer_bg_color_style_values);
                materialListPreference.setEntries(R.array.drawer_bg_color_style_entries);
                materialListPreference.setOnPreferenceChangeListener(new MaterialListPreference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        // The new style is saved first, so the setBackgroundAlpha call below reads
                        // it.
                        SettingData.setDrawerColorPreference(mContext, newValue);
                        String currentWallpaper = Utilities.getWallpaperUniqueId(mContext);
                        int lastWallpaper = SettingData.getBlurWallpaperUniqueId(mContext);
                        // When moving away from blur on API 16+, the cached blur is dropped if the
                        // current wallpaper id is empty or equals the id stored when the blur was
                        // made; -1 is then stored in place of that id.
                        if (!newValue.equals("Blur wallpaper") && Build.VERSION.SDK_INT >= 16
                                && (currentWallpaper.equals("") || currentWallpaper.equals(String.valueOf(lastWallpaper)))) {
                            SettingData.setBlurWallpaperUniqueId(mContext, -1);
                            BlurWallpaperUtil.clearBlur();
                        }
                        mAppsCustomizePane.showOrHideApps(true);
                        // the old colour is dropped so that setBackgroundAlpha applies the new style
                        mAppsCustomizeBgDrawable = null;
                        setBackgroundAlpha();
                        return true;
                    }
                });
                // Opens the choice dialog straight away; the listener above handles the selection.
                materialListPreference.showDialog(null);
                break;
            case 307: // edit drawer
                // Saves sort style 5 before the UI switches, so the stored order matches the edit
                // layout the pane enters below.
                SettingData.setAppsSort(mContext, 5);
                int translationX = Utilities.pxFromDp(18, mContext.getResources().getDisplayMetrics());
                // With the Light background the back icon and text are grey; with any other style
                // the light variants are used.
                if(SettingData.getDrawerBgColorStyle(mContext).equals("Light"))  {
                    mEditContent.setTextColor(mContext.getResources().getColor(R.color.edit_content_gray_color));
                    // View.setBackground exists only from API 16; older versions fall back to
                    // setBackgroundDrawable.
                    if(Build.VERSION.SDK_INT >= 16) {
                        mEditBackIcon.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_arrow_back_grey));
                    }else {
                        mEditBackIcon.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_arrow_back_grey));
                    }
                } else {
                    mEditContent.setTextColor(mContext.getResources().getColor(R.color.edit_content_light_color));
                    if(Build.VERSION.SDK_INT >= 16) {
                        mEditBackIcon.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_arrow_back_light));
                    }else {
                        mEditBackIcon.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_arrow_back_light));
                    }
                }
                // Mirror of hideDismissView: the tabs fade out while sliding 18 dp left over 100
                // ms and end as GONE, and the dismiss button slides in from 18 dp on the right
                // over 175 ms.
                if (Build.VERSION.SDK_INT < 16) {
                    mTabsContainer.setVisibility(INVISIBLE);
                    mDismissButtonView.setAlpha(1);
                    mDismissButtonView.setVisibility(VISIBLE);
                } else {
                    mTabsContainer.animate().alpha(0).translationX(-translationX).setDuration(100).withLayer().withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            mTabsContainer.setVisibility(GONE);
                        }
                    });
                    mDismissButtonView.setVisibility(VISIBLE);
                    mDismissButtonView.setAlpha(0);
                    mDismissButtonView.setTranslationX(translationX);
                    mDismissButtonView.animate().alpha(1).translationX(0).setDuration(175).withLayer();
                }
                ((Launcher)mContext).mAppsCustomizeContent.enterEditModeAnimation();
                // Set here, after the enter-edit animation starts and before the pane switches
                // mode.
                isShowDismissButton = true;
                ((Launcher)mContext).mAppsCustomizeContent.appsModeChange();
                break;
            case 308: // sort dialog
                // Inflated without a parent; the MaterialDialog then hosts it as its content view.
                View dialogContent = LayoutInflater.from(mContext).inflate(R.layout.drawer_sort,
                        null, false);
                RadioGroup sortRadioGroup = (RadioGroup) dialogContent
                        .findViewById(R.id.drawer_sort);
                Button sort_cancel = (Button) dialogContent.findViewById(R.id.sort_cancel);
                final MaterialDialog dialog = new MaterialDialog(mContext);
                dialog.setTitle(mContent.getResources().getString(R.string.menu_apps_sort));
                dialog.setContentView(dialogContent);
                // If showing fails, the exception is ignored and the radio group is still set up.
                try {
                    dialog.show();
                } catch (Exception e) {
                }
                // The preselection is checked before the change listener is attached at the next
                // step, so it does not count as a user choice; for an unmapped value such as 3,
                // nothing is checked.
                switch (mSortStyle) {
                    case 0:
                        sortRadioGroup.check(R.id.sort_style_char);
                        break;
                    case 1:
                        sortRadioGroup.check(R.id.sort_style_install_lastest);
                        break;
                    case 2:
                        sortRadioGroup.check(R.id.sort_style_install_earliest);
                        break;
                    case 4:
                        sortRadioGroup.check(R.id.sort_style_mostly_used);
                        break;
                    case 5:
                        sortRadioGroup.check(R.id.sort_style_edit);
                        break;
                    default:
                        break;
                }
                // Cancel only closes the dialog and leaves the stored sort unchanged.
                sort_cancel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // RadioGroup reports only changes of the checked id, so tapping the option that is
                // already selected does nothing; cancel is the way out in that case.
                sortRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        dialog.dismiss();
                        int sortStyle;
                        String sortTilte;
                        // Maps the button to a style number and an analytics label; an unknown id
                        // falls back to style 0.
                        switch (checkedId) {
                            case R.id.sort_style_char:
                                sortStyle = 0;
                                sortTilte = "sort_style_char";
                                break;
                            case R.id.sort_style_install_lastest:
                                sortStyle = 1;
                                sortTilte = "sort_style_install_lastest";
                                break;
                            case R.id.sort_style_install_earliest:
                                sortStyle = 2;
                                sortTilte = "sort_style_install_earliest";
                                break;
                            case R.id.sort_style_mostly_used:
                                sortStyle = 4;
                                sortTilte = "sort_style_mostly_used";
                                break;
                            case R.id.sort_style_edit:
                                sortStyle = 5;
                                sortTilte = "sort_style_edit";
                                // Choosing the edit order calls setDrawerEnableQuickAZBar, but
                                // only when the quick A-Z bar is currently enabled.
                                boolean drawerEnableQuickAZBar = SettingData.getDrawerEnableQuickAZBar(mContext);
                                if(drawerEnableQuickAZBar) {
                                    SettingData.setDrawerEnableQuickAZBar(mContext);
                                }
                                break;
                            default:
                                sortStyle = 0;
                                sortTilte = "sort_style_char";
                                break;
                        }
                        // If any step in this block throws, the remaining steps (including
                        // persisting the sort) are skipped, but the in-memory updates after the
                        // block still run.
                        try
                        {
                            // Same edit-mode entry as menu item 307: icon colours chosen by
                            // background style, the tabs-to-dismiss swap, the pane animation and
                            // the mode switch.
                            if(sortStyle == 5) {
                                int translationX = Utilities.pxFromDp(18, mContext.getResources().getDisplayMetrics());
                                if(SettingData.getDrawerBgColorStyle(mContext).equals("Light"))  {
                                    mEditContent.setTextColor(mContext.getResources().getColor(R.color.edit_content_gray_color));
                                    if(Build.VERSION.SDK_INT >= 16) {
                                        mEditBackIcon.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_arrow_back_grey));
                                    }else {
                                        mEditBackIcon.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_arrow_back_grey));
                                    }
                                } else {
                                    mEditContent.setTextColor(mContext.getResources().getColor(R.color.edit_content_light_color));
                                    if(Build.VERSION.SDK_INT >= 16) {
                                        mEditBackIcon.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_arrow_back_light));
                                    }else {
                                        mEditBackIcon.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_arrow_back_light));
                                    }
                                }
                                if (Build.VERSION.SDK_INT < 16) {
                                    mTabsContainer.setVisibility(INVISIBLE);
                                    mDismissButtonView.setAlpha(1);
                                    mDismissButtonView.setVisibility(VISIBLE);
                                } else {
                                    mTabsContainer.animate().alpha(0).translationX(-translationX).setDuration(100).withLayer().withEndAction(new Runnable() {
                                        @Override
                                        public void run() {
                                            mTabsContainer.setVisibility(GONE);
                                        }
                                    });
                                    mDismissButtonView.setVisibility(VISIBLE);
                                    mDismissButtonView.setAlpha(0);
                                    mDismissButtonView.setTranslationX(translationX);
                                    mDismissButtonView.animate().alpha(1).translationX(0).setDuration(175).withLayer();
                                }
                                ((Launcher)mContext).mAppsCustomizeContent.enterEditModeAnimation();
                                isShowDismissButton = true;
                                ((Launcher)mContext).mAppsCustomizeContent.appsModeChange();
                            }
                            // Persisted only after the edit-mode UI has been set up.
                            SettingData.setAppsSort(getContext(), sortStyle);
                            EventLogger.logEvent(mContext, "drawer_sort", sortTilte);
                        }
                        catch (Exception e) {
                        }
                        // Updated outside the try block, so the pane refresh and the ruler
                        // decision use the new style even if persisting failed.
                        mSortStyle = sortStyle;
                        mAppsCustomizePane.onVisiblilityChange(false, true);
                        refreshShowRulerView();
                        if(mSortStyle == 5) {
                            setRulerViewVisibility(GONE);
                        }
                        // Panes that scroll vertically receive a second onVisiblilityChange with
                        // the same arguments.
                        if (mAppsCustomizePane.mIsScrollVertical == true) {
                            mAppsCustomizePane.onVisiblilityChange(false, true);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The search bar sits inside tabs_container; the padding and background work below runs
        // only when the search bar is present.
        RippleView rippleView = (RippleView)((ViewGroup) findViewById(R.id.tabs_container)).findViewById(R.id.apps_drawer_search_container);
        if (rippleView != null)
        {
            FrameLayout searchBarContainer = (FrameLayout) findViewById(R.id.search_tab_container);
            searchBarContainer.setPadding(
                    0,
                    this.getResources().getDimensionPixelOffset(R.dimen.drawer_search_margin_top),
                    0,
                    0);
            FrameLayout contentContainer = (FrameLayout) findViewById(R.id.tabcontain);
            contentContainer.setPadding(
                    0,
                    this.getResources().getDimensionPixelOffset(R.dimen.drawer_app_margin_top),
                    0,
                    0);
            String bgColor = SettingData.getDrawerBgColorStyle(mContext);
            // Picks the light selector unless the style is Light, or Custom with a custom colour
            // of -1, and the Circle transition always picks light. For example, Light gives dark,
            // Custom with -1 gives dark, Custom with another colour gives light, and any other
            // style gives light.
            rippleView.setBackgroundResource(((!"Light".equals(bgColor) && (!"Custom".equals(bgColor) || SettingData.getDrawerCustomBgColor(getContext()) != -1)) || TextUtils.equals("Circle", SettingData.getDrawerTransitionAnimation(mContext))) ?
                R.drawable.drawer_searchbar_light_bg_selector
                : R.drawable.drawer_searchbar_dark_bg_selector);
            // After the ripple finishes, search is requested and then the workspace is shown,
            // which closes the drawer.
            rippleView.setRippleListener(new RippleView.OnRippleCompleteListener() {
                @Override
                public final void onComplete(RippleView view) {
                    ((Launcher)mContext).onSearchRequested();
                    if(mContext instanceof Launcher)
                    {
                        ((Launcher)mContext).showWorkspace(true, null);
                    }
                    EventLogger.logEvent(mContext, "Drawer", "ClickSearchBarToOpenSearch");
                }
            });
        }
        // Read once here; later changes come only through setmIsHideMenu.
        mIsHideMenu = SettingData.getIsDrawerHideMenu(getContext());
        Resources res = getResources();
        SimpleSpinner menuButtonSpinner = (SimpleSpinner) findViewById(R.id.menu_button);
        // Menu order as shown to the user; each id is one of the cases handled in
        // onDropDownItemClick.
        ArrayList<DropDownItem> items = new ArrayList<DropDownItem>();
        items.add(new DropDownItem(303, res.getString(R.string.menu_hide_app), R.drawable.menu_hide_app));
        items.add(new DropDownItem(308, res.getString(R.string.menu_apps_sort), R.drawable.menu_apps_sort_style));
        items.add(new DropDownItem(305, res.getString(R.string.menu_apps_sort_style), R.drawable.menu_apps_sort_style));
        items.add(new DropDownItem(302, res.getString(R.string.menu_create_folder), R.drawable.menu_create_folder));
        items.add(new DropDownItem(306, res.getString(R.string.menu_drawer_color), R.drawable.menu_drawer_color));
        items.add(new DropDownItem(304, res.getString(R.string.menu_drawersetting), R.drawable.menu_drawersetting));
        items.add(new DropDownItem(307, res.getString(R.string.apps_menu_edit), R.drawable.menu_draweredit));
        menuButtonSpinner.checkItems(items);

        SimpleDropDownAdapter adapter = new SimpleDropDownAdapter(mContext, items);
        menuButtonSpinner.setSpinnerAdapter(adapter);
        menuButtonSpinner.setOnDropDownListener(this);
        // Item 307 is always added above, so every inflation calls setDrawerEnableQuickAZBar once.
        setQuickAZBar(items);
        ((RippleView)menuButtonSpinner.getParent()).setRippleListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public final void onComplete(RippleView view) {
                // A tap that closes the shortcuts popup, or that the drag layer reports with click
                // type 1, is consumed without opening the menu.
                boolean handled = false;
                if (Launcher.mShortcutsLayer.getVisibility() == View.VISIBLE) {
                    Launcher.mShortcutsLayer.dismiss();
                    handled = true;
                }
                if (mContext instanceof Launcher)
                {
                    if(((Launcher)mContext).getDragLayer().getClickedType() == 1)
                    {
                        handled = true;
                    }
                }
                if (!handled) {
                    toggleMenu();
                }
            }
        });
        // In drawer night mode the menu icon is tinted by multiplying it with the dark menu
        // colour.
        if(Launcher.DRAWER_NIGHT_MODE){
            menuButtonSpinner.setColorFilter(getResources().getColor(R.color.drawer_menu_color_dark), PorterDuff.Mode.MULTIPLY);
        }

        mMenuButton = menuButtonSpinner;
        // The voice button, when present in the layout, is made visible and starts voice search on
        // a ripple tap; the instanceof check guards the cast.
        RippleView voiceRipper = (RippleView)((ViewGroup)findViewById(R.id.tabs_container)).findViewById(R.id.apps_drawer_voice_container);
        if (voiceRipper != null)
        {
            voiceRipper.setVisibility(VISIBLE);
            voiceRipper.setRippleListener(new RippleView.OnRippleCompleteListener() {
                @Override
                public final void onComplete(RippleView view) {
                    if (mContext instanceof Launcher)
                    {
                        ((Launcher)mContext).startVoiceSearch();
                    }
                }
            });
        }
        // The core views are looked up after the menu is wired; a layout without the dismiss
        // button throws on the setOnClickListener call.
        mTabsContainer = (ViewGroup) findViewById(R.id.tabs_container);
        mDismissButtonView = findViewById(R.id.dismiss_edit_button);
        mDismissButtonView.setOnClickListener(this);
        mEditBackIcon = (ImageView) findViewById(R.id.edit_back_icon);
        mEditContent = (TextView) findViewById(R.id.edit_content);
        mAppsCustomizePane = (AppsCustomizePagedView) findViewById(R.id.apps_customize_pane_content);
        mAnimationBuffer = (FrameLayout) findViewById(R.id.animation_buffer);
        mContent = (LinearLayout) findViewById(R.id.apps_customize_content);
        // Inflation stops here without the pane, because every later step (background, ruler
        // listener, sort) depends on it.
        if (mAppsCustomizePane == null) {
             throw new android.content.res.Resources.NotFoundException();
        } else {
            // The background view is looked up only if it has not already been set.
            if (mAppsCustomizeBg == null) {
                mAppsCustomizeBg = findViewById(R.id.apps_customize_bg);
            }
            setBackgroundAlpha();
            mRulerView = (RulerView) findViewById(R.id.ruler_view);
            mIsEnableAZ = SettingData.getDrawerEnableQuickAZBar(getContext());
            // Ruler changes go directly to the pane.
            mRulerView.setOnRulerChangeListener(mAppsCustomizePane);
            setRulerViewLayout();
            mStatusBarBg = findViewById(R.id.status_bar_bg);
            // The sort style is loaded here but the ruler visibility is not computed; that happens
            // in onLauncherTransitionPrepare and after a sort change.
            mSortStyle = SettingData.getAppsSort(getContext());
        }
        mGiftBoxContainer = (ViewGroup) findViewById(R.id.gift_box_container);
        if (mGiftBoxContainer != null)
        {
            // The gift box is pinned to the bottom with a fixed height from resources,
            // wrap-content width and a left margin.
            FrameLayout.LayoutParams giftBoxLp = (FrameLayout.LayoutParams)mGiftBoxContainer.getLayoutParams();
            giftBoxLp.height = mContext.getResources().getDimensionPixelOffset(R.dimen.gift_box_height);
            giftBoxLp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            giftBoxLp.leftMargin = mContent.getResources().getDimensionPixelOffset(R.dimen.gift_box_left_margin);
            giftBoxLp.gravity = Gravity.BOTTOM;
            boolean hasPermanentMenuKey = ViewConfiguration.get(mContext).hasPermanentMenuKey();
            boolean deviceHasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            boolean deviceHasHomeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);

            // Any hardware menu, back or home key sets the bottom margin to 0; without any of
            // them, the gift_box_top_margin dimension is used as the bottom margin.
            boolean shouldSetMarginTop = (hasPermanentMenuKey || deviceHasBackKey || deviceHasHomeKey);
            if (shouldSetMarginTop)
            {
                giftBoxLp.bottomMargin = 0;
            }
            else
            {
                giftBoxLp.bottomMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.gift_box_top_margin);
            }
            mGiftBoxContainer.setLayoutParams(giftBoxLp);

            mGiftBox = (ImageView) mGiftBoxContainer.findViewById(R.id.iv_gift_box);
            // A tap opens the gift list, records that it has been opened, and logs the event.
            mGiftBox.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    GiftListView.show(getContext());
                    SettingData.setGiftListViewHasBeenOpened(getContext());
                    EventLogger.logEvent(getContext(), "Drawer_GiftBox", "OpenGiftList");
                }
            });
        }

        // The banner container is only created for non-prime users, so getBannerContainerView
        // returns null for prime users. It starts hidden below the apps; opening the drawer binds
        // BannerFbAdManager's ad to it.
        if (!AppUtil.isPrimeUser(getContext()))
        {
            // Appended as the last child of mContent, below the app pane.
            mBannerContainerView = new BannerAdContainerView(getContext());
            mBannerContainerView.setVisibility(View.GONE);
            mBannerContainerView.setAlpha(1.0F);
            mContent.addView(mBannerContainerView);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mInTransition || !this.mTransitioningToWorkspace) {
            return super.onInterceptTouchEvent(ev);
        }
        return true;
    }

    @Override
    public final void onLauncherTransitionEnd(Launcher launcher, boolean animated, boolean toWorkspace) {
        mAppsCustomizePane.onLauncherTransitionEnd(launcher, animated, toWorkspace);
        mInTransition = false;
        if (animated) {
            setLayerType(LAYER_TYPE_NONE, null);
        }
        // Only after opening: the pane's cling and adjacent pages load, the views drawn beneath
        // the drawer are hidden, and the screenshot check runs with its errors ignored.
        if (!toWorkspace) {
            mAppsCustomizePane.showAllAppsCling();
            mAppsCustomizePane.loadAssociatedPages(mAppsCustomizePane.getCurrentPage());
            setVisibilityOfSiblingsWithLowerZOrder(View.INVISIBLE);
            try {
                UsageStaUtil.checkDrawerScreenShot(mContext, launcher.getDragLayer());
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final void onLauncherTransitionPrepare(Launcher launcher, boolean animated, boolean toWorkspace) {
        boolean showNavBar = true;
        this.mAppsCustomizePane.onLauncherTransitionPrepare(launcher, animated, toWorkspace);
        this.mInTransition = true;
        this.mTransitioningToWorkspace = toWorkspace;
        // On close, the views beneath the drawer become visible again so the workspace shows
        // through during the animation; the nav bar background is hidden unless pull-up mode is
        // on.
        if (toWorkspace) {
            setVisibilityOfSiblingsWithLowerZOrder(View.VISIBLE);
            if (mNavBar != null && !Launcher.ALL_APPS_PULL_UP) {
                mNavBar.setVisibility(INVISIBLE);
            }
        } else {
            // On open, the content is made visible and the current pages load before the animation
            // begins.
            this.mContent.setVisibility(View.VISIBLE);
            this.mAppsCustomizePane.loadAssociatedPages(this.mAppsCustomizePane.getCurrentPage(), true);
            // the sorting screen may have changed the order or the A-Z bar since the drawer was inflated
            mIsEnableAZ = SettingData.getDrawerEnableQuickAZBar(getContext());
            mSortStyle = SettingData.getAppsSort(getContext());
            refreshShowRulerView();
            // No ad is fetched for prime users, since they have no container; when no ad is
            // returned, the container is left as it is.
            com.facebook.ads.au banner = mBannerContainerView == null ? null
                    : BannerFbAdManager.getInstance(mContext).getBannerAd(mContext);
            if (banner != null) {
                mBannerContainerView.bindAd(banner.c());
            }
            if (mNavBar != null) {
                // The nav bar background is shown on open only for vertical scrolling or pull-up
                // mode; this branch never hides it.
                if (mAppsCustomizePane.mIsScrollVertical || Launcher.ALL_APPS_PULL_UP) {
                    showNavBar = true;
                } else {
                    showNavBar = false;
                }
                if (showNavBar) {
                    mNavBar.setVisibility(View.VISIBLE);
                }
            }
        }
        // A reset requested while a transition was running is carried out here, when the next
        // transition is prepared.
        if (mResetAfterTransition) {
            this.mAppsCustomizePane.reset();
            this.mResetAfterTransition = false;
        }
    }

    @Override
    public final void onLauncherTransitionStart(Launcher launcher, boolean animated) {
        // A hardware layer is used only for animated transitions on accelerated windows, and not
        // in pull-up mode; buildLayer still runs in that mode, and its errors are ignored.
        if (animated && isHardwareAccelerated()) {
            if (!Launcher.ALL_APPS_PULL_UP) {
                setLayerType(LAYER_TYPE_HARDWARE, null);
            }
            try {
                buildLayer();
            } catch (Exception e) {
            }
        }
        // The workspace cling is dismissed at the start of every transition, animated or not.
        launcher.dismissWorkspaceCling(null);
    }

    @Override
    public final void onLauncherTransitionStep(float t) {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // True whenever the tabs container width is not a fixed positive size. MATCH_PARENT (-1),
        // WRAP_CONTENT (-2) and 0 all count; the second measure pass below is limited to passes
        // where the pane's content width has changed.
        boolean dimsInitialized = mTabsContainer.getLayoutParams().width <= 0;

        // The first pass gives the pane its size, so the page content width read below reflects
        // this measure. For example, widths of 0, then 1080, then 1080 again, then 1920 trigger
        // the runnable and the re-measure at 1080 and at 1920 only.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (dimsInitialized) {
            // The runnable relies on page sizes, so it is skipped until the pane reports a
            // positive content width, and then runs only when that width changes.
            int contentWidth = mAppsCustomizePane.getPageContentWidth();
            if (contentWidth > 0 && contentWidth != mLastPageContentWidth) {
                mLastPageContentWidth = contentWidth;
                mRelayoutAndMakeVisible.run();
                // Measures again so that the pages rebuilt by the runnable are sized within this
                // same pass.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mInTransition || !mTransitioningToWorkspace) {
            if (ev.getY() < mAppsCustomizePane.getBottom()) {
                return true;
            }
            return super.onTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        if (visibility != View.VISIBLE) {
            if (mMenuButton != null) {
                mMenuButton.closeDropDownList();
            }
        }
        super.onVisibilityChanged(changedView, visibility);
    }

    /**
     * Does nothing unless the host is VISIBLE; the content stays hidden while the hidden-apps
     * screen is showing, as set in startHideAppsShowActivity.
     */
    public final void onWindowVisible() {
        if (getVisibility() == View.VISIBLE) {
            if (HideAppsShowActivity.isHideAppsShow) {
                setContentVisibility(View.INVISIBLE);
            } else {
                setContentVisibility(View.VISIBLE);
            }
            // Pages are loaded through both overloads of loadAssociatedPages, first with the extra
            // true argument.
            mAppsCustomizePane.loadAssociatedPages(mAppsCustomizePane.getCurrentPage(), true);
            mAppsCustomizePane.loadAssociatedPages(mAppsCustomizePane.getCurrentPage());
        }
    }

    final void refreshShowRulerView() {
        // The ruler is shown only with sort 0, the A-Z bar enabled and either a null pane or a
        // pane with all apps bound. For example, sort 0 with A-Z on and binding finished gives
        // VISIBLE, and sort 1 gives GONE.
        boolean showRulerView;
        if (mSortStyle == 0 && mIsEnableAZ) {
            if (mAppsCustomizePane == null || mAppsCustomizePane.finishAllAppsBind) {
                showRulerView = true;
            } else {
                showRulerView = false;
            }
        } else {
            showRulerView = false;
        }
        // In the N-vertical orientation the ruler stays enabled and focusable but gets alpha 0; in
        // other orientations it is opaque.
        if (mAppsCustomizePane == null || mRulerView == null) {
            if (mRulerView != null) mRulerView.setAlpha(1);
        } else if (TextUtils.equals(SettingData.getDrawerOrientation(mContext), mContext.getResources().getString(R.string.pref_drawer_slide_orientation_N_vertical))) {
            mRulerView.setFocusable(true);
            mRulerView.setEnabled(true);
            mRulerView.setAlpha(0);
        } else {
            mRulerView.setFocusable(true);
            mRulerView.setEnabled(true);
            mRulerView.setAlpha(1);
        }
        if (showRulerView) {
            setRulerViewVisibility(View.VISIBLE);
        } else {
            setRulerViewVisibility(View.GONE);
        }
    }

    public final void reset() {
        // During a transition the pane reset is deferred through mResetAfterTransition; otherwise
        // it runs at once.
        if (mInTransition) {
            mResetAfterTransition = true;
        } else {
            mAppsCustomizePane.reset();
        }
    }

    final void setBackgroundAlpha() {
        // This only does work while no ColorDrawable exists. Once a solid colour has been
        // installed, later calls return without touching the background; a colour-style change
        // drops the drawable first. Blur mode never creates the drawable, so it is processed on
        // every call.
        if (mAppsCustomizeBg != null && mAppsCustomizeBgDrawable == null) {
            int color;
            String bgStyle = SettingData.getDrawerBgColorStyle(mContext);
            boolean nightModeEnable = SettingData.getNightModeEnable(getContext());
            // Blur is used only while night mode is off; night mode falls through to the
            // solid-colour branch.
            if (TextUtils.equals("Blur wallpaper", bgStyle) && !nightModeEnable) {
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(mContext);
                DisplayMetrics metric = new DisplayMetrics();
                ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metric);
                // Assumes the wallpaper drawable is a BitmapDrawable; any other drawable type
                // throws ClassCastException here.
                BitmapDrawable wallpaperBD = (BitmapDrawable) wallpaperManager.getDrawable();
                Bitmap oBitmap = wallpaperBD.getBitmap();

                if (oBitmap != null) {
                    // The crop is the screen size clamped to the bitmap. For example, a 1080x2220
                    // screen over a 2160x1920 wallpaper gives a 1080x1920 crop taken from the
                    // top-left corner.
                    int newWidth = metric.widthPixels;
                    if (0 + newWidth > oBitmap.getWidth()) {
                        newWidth = oBitmap.getWidth() - 0;
                    }
                    int newHeight = metric.heightPixels;
                    if (metric.heightPixels > oBitmap.getHeight()) {
                        newHeight = oBitmap.getHeight();
                    }
                    if (!oBitmap.isRecycled()){
                        Bitmap newBitmap = Bitmap.createBitmap(oBitmap, 0, 0, newWidth, newHeight);
                        BlurFilter.blur(newBitmap, mAppsCustomizeBg);
                    }
                    // Page backgrounds are hidden whether or not a bitmap was available.
                    mAppsCustomizePane.setPageBackgroundsVisible(false);
                } else {
                    mAppsCustomizePane.setPageBackgroundsVisible(false);
                }
            } else {
                // The drawer colour setting is used unless both the night-mode drawer and night
                // mode are on, in which case setting_item_color is used.
                if (!SettingData.getNightModeDrawer(mContext) || !nightModeEnable) {
                    color = SettingData.getDrawerBgColor(mContext);
                } else {
                    color = ContextCompat.getColor(mContext, R.color.setting_item_color);
                }
                mAppsCustomizeBgDrawable = new ColorDrawable(color);
                mAppsCustomizeBg.setBackgroundDrawable(mAppsCustomizeBgDrawable);
                if (Launcher.isCircle && mTabsContainer != null && !TextUtils.equals("com.galaxys9.launcher", "com.galaxys9.launcher")) {
                    mTabsContainer.setBackgroundDrawable(new ColorDrawable(color));
                }
                // In Circle mode the drawable's alpha starts at 0.
                if (Launcher.isCircle) {
                    mAppsCustomizeBgDrawable.setAlpha(0);
                }
            }
        }
    }

    final void setContentTypeImmediate() {
        // Kept as a named step for the relayout runnable; it only reapplies the background.
        setBackgroundAlpha();
    }

    public final void setContentVisibility(int visibility) {
        // Safe to call before inflation finishes; a missing content view is skipped.
        if (this.mContent != null) {
            this.mContent.setVisibility(visibility);
        }
    }

    @Override
    public final void setInsets(Rect insets) {
        mInsets.set(insets);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)mContent.getLayoutParams();
        lp.topMargin =  insets.top;
        lp.bottomMargin = insets.bottom;
        lp.leftMargin = insets.left;
        lp.rightMargin = insets.right;
        mContent.setLayoutParams(lp);
        if (Launcher.isCircle && !SettingData.getDrawerBgColorStyle(mContext).equals("Blur wallpaper")) {
            mAppsCustomizeBg.setLayoutParams(lp);
        }

        ViewConfiguration config = ViewConfiguration.get(mContext.getApplicationContext());
        boolean hasMenuKey = config.hasPermanentMenuKey();
        final String brand = Build.BRAND;

        mNavBar = findViewById(R.id.nav_bar_bg);
        LauncherAppState app = LauncherAppState.getInstance();
        boolean isVerticalBarLayout = false;
        if (app != null)
        {
            isVerticalBarLayout = app.getDynamicGrid().getDeviceProfile().isVerticalBarLayout();
        }

        // Without a permanent menu key, on a brand other than Meizu and outside the vertical-bar
        // layout, the bar backgrounds are sized from the insets. For example, top 72 and bottom
        // 126 give a 126 px nav bar, a 72 px status bar, and a content bottom margin of 0 in
        // vertical orientation.
        if (!hasMenuKey && !"Meizu".equals(brand) && !isVerticalBarLayout) {
            if (SettingData.getIsVerticalOrientation(mContext)) {
                // Subtracting the bottom inset leaves the bottom margin at 0, so the content
                // extends down over the nav bar background.
                lp.bottomMargin -= insets.bottom;
                mContent.setLayoutParams(lp);
            }
            if (mNavBar != null) {
                FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams)mNavBar.getLayoutParams();
                lp2.height = insets.bottom;
                mNavBar.setLayoutParams(lp2);
                mNavBar.setVisibility(View.VISIBLE);
            }
            if (mStatusBarBg != null) {
                FrameLayout.LayoutParams lp3 = (FrameLayout.LayoutParams)mStatusBarBg.getLayoutParams();
                lp3.height = insets.top;
                mStatusBarBg.setLayoutParams(lp3);
            }
        }
    }

    public final void setRevealBgAlpha(float alpha) {
        // Changes the background view's alpha, not the drawable's, so it applies in blur mode too.
        if (mAppsCustomizeBg != null) {
            mAppsCustomizeBg.setAlpha(alpha);
        }
    }

    public final void setRevealDrawableColor(int color) {
        // Works only after a solid colour drawable exists; the view is brought back from alpha 0
        // and the colour is set only when it differs.
        if (mAppsCustomizeBgDrawable != null) {
            if (mAppsCustomizeBg != null && mAppsCustomizeBg.getAlpha() == 0) {
                mAppsCustomizeBg.setAlpha(1.0F);
            }
            if (mAppsCustomizeBgDrawable.getColor() != color) {
                mAppsCustomizeBgDrawable.setColor(color);
            }
        }
    }

    public final void setRevealViewLayerType(int type) {
        // Lets the reveal animation put the background view on its own layer; nothing happens
        // without a background view.
        if (mAppsCustomizeBg != null) {
            this.mAppsCustomizeBg.setLayerType(type, null);
        }
    }

    final void setRulerViewLayout() {
        // Circle mode uses right padding of 5 dp and margins of 6 dp top, 7 dp right, and the
        // ruler dimen plus 9 dp at the bottom. Otherwise the padding is 7, 5 and 8 dp on the top,
        // right and bottom, and the margins are 0.
        if (mRulerView != null) {
            Resources res = getResources();
            DisplayMetrics metric = res.getDisplayMetrics();
            if (Launcher.isCircle) {
                mRulerView.setPadding(0, 0, DynamicGrid.pxFromDp(5, metric), 0);
                ((ViewGroup.MarginLayoutParams) mRulerView.getLayoutParams()).setMargins(0, DynamicGrid.pxFromDp(6, metric), DynamicGrid.pxFromDp(7, metric),
                        res.getDimensionPixelOffset(R.dimen.ruler_view_bottom_margin) + DynamicGrid.pxFromDp(9, metric));
            } else {
                mRulerView.setPadding(0, DynamicGrid.pxFromDp(7, metric), DynamicGrid.pxFromDp(5, metric), DynamicGrid.pxFromDp(8, metric));
                ((ViewGroup.MarginLayoutParams) mRulerView.getLayoutParams()).setMargins(0, 0, 0, 0);
            }
        }
    }

    @Override
    public void setVisibility(int vis) {
        super.setVisibility(vis);
    }

    private void setVisibilityOfSiblingsWithLowerZOrder(int visibility) {
        // Child index equals drawing order only when custom drawing order is off, hence the
        // exception otherwise. Only siblings before this view are changed, and GONE ones are left
        // alone so they are not brought back on restore.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            ViewGroup appPanel = ((Launcher)getContext()).mOverviewPanel;
            final int count = parent.getChildCount();
            if (isChildrenDrawingOrderEnabled()) {
                throw new RuntimeException("Failed; can't get z-order of views");
            }
            for (int j = 0; j < count; j++) {
                View sibling = parent.getChildAt(j);
                if (sibling == this) {
                    return;
                }
                if (sibling.getVisibility() != View.GONE) {
                    sibling.setVisibility(visibility);
                }
            }
        }
    }

    private void setQuickAZBar(ArrayList<DropDownItem> items)
    {
        int size = items.size();
        for (int i = size - 1; i >= 0; i--)
        {
            DropDownItem item = items.get(i);
            int id = item.id;
            // the edit drawer menu item is present
            if(id == 307)
            {
                SettingData.setDrawerEnableQuickAZBar(mContext);
            }
        }
    }

    public final void setmIsHideMenu(boolean mIsHideMenu) {
        // Only stores the flag; the tab bar changes at the next showTabBar call.
        this.mIsHideMenu = mIsHideMenu;
    }

    private void setRulerViewVisibility(int visibility) {
        // Safe to call when the layout has no ruler.
        if (mRulerView != null) {
            mRulerView.setVisibility(visibility);
        }
    }

    public final boolean shouldContainerScroll(MotionEvent ev) {
        // Decides whether a gesture should move the drawer container rather than its content, and
        // applies only to application content. Touches on the ruler never move the container, and
        // touches on the tabs always do; otherwise the answer depends on the page type.
        if (mAppsCustomizePane.getContentType() == AppsCustomizePagedView.ContentType.Applications && (((Launcher)mContext).isAllAppsVisible() || !((Launcher)mContext).mWorkspace.isInOverviewMode())) {
            View oPage;
            // The touch point is mapped into the page's coordinates; only the scrollbar test reads
            // the mapped values.
            int[] pos = new int[]{(int)ev.getX(), (int)ev.getY()};
            oPage = mAppsCustomizePane.getPageAt(mAppsCustomizePane.getCurrentPage());
            if (oPage == null) {
                oPage = mAppsCustomizePane;
            }

            Utilities.mapCoordInSelfToDescendent(oPage, this, pos);
            boolean overView = ((Launcher)mContext).getDragLayer().isEventOverView(oPage, ev);
            if (mRulerView == null || !((Launcher)mContext).getDragLayer().isEventOverView(mRulerView, ev)) {
                if (mTabsContainer != null && ((Launcher)mContext).getDragLayer().isEventOverView(mTabsContainer, ev)) {
                    overView = true;
                } else if (oPage instanceof AppsCustomizeCellLayoutVertical) {
                    GridView grids = ((AppsCustomizeCellLayoutVertical) oPage)
                            .getAppsCustomizeVerticalContainer();
                    if (grids != null) {
                        // Returns true only when the grid is already at the top, since
                        // canScrollVertically(-1) reports room to scroll upward.
                        return grids.canScrollVertically(-1) ? false : true;
                    }
                } else if (oPage instanceof AppsCustomizeCellLayoutNVertical) {
                    AllAppsRecyclerView rv = ((AppsCustomizeCellLayoutNVertical) oPage)
                            .getAppsCustomizeVerticalContainer();
                    if (rv != null) {
                        BaseRecyclerViewFastScrollBar scrollBar = rv.getmScrollbar();
                        if (scrollBar != null) {
                            // A touch near the fast-scroll bar, or a list scrolled down with a
                            // positive thumb offset, stays with the list; otherwise the container
                            // moves.
                            boolean result = scrollBar.isNearPoint(pos[0], pos[1]) || (
                                    scrollBar.mThumbOffset.y > 0 && rv.canScrollVertically(-1));
                            overView = !result;
                        }
                    }
                } else if (oPage instanceof AppsCustomizeCellLayoutVerticalCategory) {
                    AbsListView listView = ((AppsCustomizeCellLayoutVerticalCategory) oPage)
                            .getCategoryListView();
                    if (listView != null) {
                        return listView.canScrollVertically(-1) ? false : true;
                    }
                } else if (oPage instanceof AppsCustomizeCellLayoutList) {
                    ListView listView = ((AppsCustomizeCellLayoutList) oPage)
                            .getAppsListView();
                    if (listView != null) {
                        return listView.canScrollVertically(-1) ? false : true;
                    }
                }
                // Reached when no page-specific container answered: true for the tabs, otherwise
                // whether the touch lies over the page.
                return overView;
            }
            return false;
        }
        return false;
    }

    public final void showTabBar() {
        // The top bar appears only after all apps are bound and when the menu is not hidden; in
        // every other case it is GONE.
        if (mAppsCustomizePane.finishAllAppsBind && !mIsHideMenu) {
            mTabsContainer.setVisibility(View.VISIBLE);
        } else {
            mTabsContainer.setVisibility(View.GONE);
        }
    }

    /** The hidden apps, behind the pattern when they are locked and a pattern is set. */
    public final void openHiddenApps() {
        // With locking on and a non-empty pattern, the unlock screen opens first; otherwise the
        // hidden apps open directly.
        boolean lock = SettingData.getCommonLockHiddenApp(mContext);
        if (lock) {
            String pattern = SettingData.getCommonChangeUnlockPattern(mContext);
            if (!TextUtils.isEmpty(pattern)){
                UnlockPatternActivity.startUnlockActivity(mContext, 1101, null, null);
            } else {
                startHideAppsShowActivity();
            }
        } else {
            startHideAppsShowActivity();
        }
    }

    public final void startHideAppsShowActivity() {
        // The content is hidden before the activity starts; onWindowVisible keeps it hidden while
        // that screen is showing.
        setContentVisibility(View.INVISIBLE);
        HideAppsShowActivity.startActivity((Launcher)mContext, 1001);
    }

    public final void toggleMenu() {
        // Logs only when opening, since isShowing is checked before the toggle.
        if (mMenuButton != null) {
            if (!mMenuButton.isShowing()) {
                EventLogger.logEvent(getContext(), "Drawer", "ClickMenuToOpenDrawerMenu");
            }
            mMenuButton.toggleDropDownList(mMenuButton);
        }
    }
}
