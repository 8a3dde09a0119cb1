package com.s8.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.galaxys9.launcher.R;
import com.s8.launcher.data.DrawerSortByFavoriteManager;
import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.util.WordLocaleUtils;
import com.s8.launcher.widget.RulerView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The app drawer's grid of all apps: pages of icons side by side, or one scrolling grid or list, as the drawer
 * orientation setting says; the apps hidden through the hidden-apps screen or kept in a drawer folder left out, in
 * the order the sort setting names (0 A-Z, 1 newest, 2 oldest, 4 most used, 5 edit order). The pages show the
 * drawer's folders first.
 */
public class AppsCustomizePagedView extends PagedView implements RulerView.OnRulerChangeListener {
    /** What the drawer shows. */
    public enum ContentType {
        Applications
    }

    /** The launcher has a drawer. */
    public static final boolean DISABLE_ALL_APPS = false;
    static final String KEY_EDIT_ORDER = "drawer_edit_order";
    private final Launcher mLauncher;
    private final ArrayList<AppInfo> mApps = new ArrayList<AppInfo>();
    /** The apps in the order and with the filter in force, as the pages show them. */
    private final ArrayList<AppInfo> mShownApps = new ArrayList<AppInfo>();
    public boolean mIsEditMode;
    public boolean mIsScrollVertical;
    public boolean finishAllAppsBind;
    private String mOrientation;
    /** The orientation and grid that the pages were built for. */
    private String mLayout;

    public AppsCustomizePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLauncher = (Launcher) context;
    }

    public ContentType getContentType() {
        return ContentType.Applications;
    }

    public void setApps(ArrayList<AppInfo> apps) {
        mApps.clear();
        mApps.addAll(apps);
        finishAllAppsBind = true;
        invalidatePageData();
    }

    public void addApps(ArrayList<AppInfo> apps) {
        mApps.addAll(apps);
        invalidatePageData();
    }

    /** Takes out the apps of those components. */
    public void removeApps(ArrayList<AppInfo> apps) {
        for (AppInfo removed : apps) {
            for (int i = mApps.size() - 1; i >= 0; i--) {
                if (mApps.get(i).componentName.equals(removed.componentName)) {
                    mApps.remove(i);
                }
            }
        }
        invalidatePageData();
    }

    public void updateApps(ArrayList<AppInfo> apps) {
        removeApps(apps);
        addApps(apps);
    }

    /**
     * The apps as the drawer shows them: hidden ones, the private folder's and the drawer folders' left out, sorted as
     * the setting says.
     */
    ArrayList<AppInfo> getShownApps() {
        Context context = getContext();
        java.util.HashSet<ComponentName> inFolders = new java.util.HashSet<ComponentName>();
        for (FolderInfo folder : LauncherModel.sAppsFolders.values()) {
            for (ShortcutInfo item : folder.contents) {
                inFolders.add(item.intent.getComponent());
            }
        }
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>(mApps);
        Launcher.hideAndPfolderAppIfNeeds(context, apps);
        apps.removeIf(app -> inFolders.contains(app.componentName));
        final Collator collator = Collator.getInstance();
        Comparator<ItemInfo> byTitle = (a, b) -> collator.compare(String.valueOf(((AppInfo) a).title),
                String.valueOf(((AppInfo) b).title));
        Collections.sort(apps, byTitle);
        switch (SettingData.getAppsSort(context)) {
            case 1:
                Collections.sort(apps, LauncherModel.APP_INSTALL_TIME_DES_COMPARATOR);
                break;
            case 2:
                Collections.sort(apps, LauncherModel.APP_INSTALL_TIME_ASC_COMPARATOR);
                break;
            case 4:
                sortByList(apps, DrawerSortByFavoriteManager.getInstance(context).getSortFavoriteList());
                break;
            case 5:
                String order = context.getSharedPreferences(KEY_EDIT_ORDER, Context.MODE_PRIVATE)
                        .getString(KEY_EDIT_ORDER, "");
                sortByList(apps, java.util.Arrays.asList(order.split(";")));
                break;
            default:
                break;
        }
        return apps;
    }

    /** The listed components first, in the list's order; the others after them as they were. */
    private static void sortByList(ArrayList<AppInfo> apps, final List<String> components) {
        Collections.sort(apps, (a, b) -> Integer.compare(rank(components, a), rank(components, b)));
    }

    private static int rank(List<String> components, AppInfo app) {
        int index = components.indexOf(app.componentName.flattenToString());
        return index < 0 ? Integer.MAX_VALUE : index;
    }

    /** Builds the pages anew from the apps, when the apps shown, their order or the layout changed. */
    public void invalidatePageData() {
        ArrayList<AppInfo> shown = getShownApps();
        updatePageBounds();
        ArrayList<FolderInfo> folders = new ArrayList<FolderInfo>(LauncherModel.sAppsFolders.values());
        String layout = mOrientation + SettingData.getDrawerGridColumn(getContext()) + "x"
                + SettingData.getDrawerGridRow(getContext()) + folders;
        if (shown.equals(mShownApps) && layout.equals(mLayout) && getChildCount() > 0) {
            return;
        }
        mLayout = layout;
        mShownApps.clear();
        mShownApps.addAll(shown);
        removeAllViews();
        if ("Horizontal".equals(mOrientation)) {
            int columns = SettingData.getDrawerGridColumn(getContext());
            int rows = SettingData.getDrawerGridRow(getContext());
            int perPage = columns * rows;
            // the drawer's folders come first, then the apps
            int count = folders.size() + mShownApps.size();
            for (int start = 0; start < count || start == 0; start += perPage) {
                AppsCustomizeCellLayout page = new AppsCustomizeCellLayout(getContext());
                page.setGridSize(columns, rows);
                for (int i = start; i < Math.min(start + perPage, count); i++) {
                    int index = i - start;
                    View item;
                    if (i < folders.size()) {
                        FolderIcon icon = FolderIcon.fromXmlDrawer(mLauncher, page);
                        icon.bindDrawerFolder(folders.get(i), mLauncher);
                        item = icon;
                    } else {
                        item = createIcon(mShownApps.get(i - folders.size()), page);
                    }
                    page.addViewToCellLayout(item, -1, i,
                            new CellLayout.LayoutParams(index % columns, index / columns, 1, 1), true);
                }
                addView(page);
            }
        } else if ("List".equals(mOrientation)) {
            AppsCustomizeCellLayoutList page = new AppsCustomizeCellLayoutList(getContext());
            page.getAppsListView().setAdapter(new AppsAdapter(R.layout.apps_customize_list_item));
            addView(page);
        } else if ("N Style".equals(mOrientation)) {
            addView(new AppsCustomizeCellLayoutNVertical(getContext(), this));
        } else {
            AppsCustomizeCellLayoutVertical page = new AppsCustomizeCellLayoutVertical(getContext());
            page.getAppsCustomizeVerticalContainer().setNumColumns(SettingData.getDrawerGridColumn(getContext()));
            page.getAppsCustomizeVerticalContainer().setAdapter(new AppsAdapter(R.layout.apps_customize_application));
            addView(page);
        }
        setCurrentPage(Math.min(getCurrentPage(), getChildCount() - 1));
    }

    /** The app's icon view, as the drawer shows it; a tap opens the app. */
    BubbleTextView createIcon(AppInfo app, ViewGroup parent) {
        BubbleTextView icon = (BubbleTextView) LayoutInflater.from(getContext())
                .inflate(R.layout.apps_customize_application, parent, false);
        bindIcon(icon, app);
        return icon;
    }

    private void bindIcon(BubbleTextView icon, AppInfo app) {
        icon.applyFromApplicationInfo(app);
        icon.setTextColor(SettingData.getDrawerIconLabelColor(getContext()));
        icon.setOnClickListener(mLauncher);
        icon.setOnLongClickListener(mLauncher);
    }

    ArrayList<AppInfo> getShownAppsList() {
        return mShownApps;
    }

    /** The orientation setting; every orientation but the paged one scrolls vertically. */
    public void updatePageBounds() {
        mOrientation = SettingData.getDrawerOrientation(getContext());
        mIsScrollVertical = !"Horizontal".equals(mOrientation);
    }

    /** The pages hold all their icons once built, so there is nothing to load for a page. */
    public void loadAssociatedPages(int page) {
    }

    public void loadAssociatedPages(int page, boolean immediateAndOnly) {
    }

    /** Back to the first page, or the top of the list. */
    public void reset() {
        setCurrentPage(0);
        View page = getChildAt(0);
        if (page instanceof AppsCustomizeCellLayoutVertical) {
            ((AppsCustomizeCellLayoutVertical) page).getAppsCustomizeVerticalContainer().setSelection(0);
        }
    }

    public void snapToPage(int page, int delta, boolean immediate) {
        if (immediate) {
            setCurrentPage(page);
        } else {
            snapToPage(page);
        }
    }

    /** The hidden apps or the apps themselves changed: the drawer shows them anew. */
    public void showOrHideApps(boolean refresh) {
        invalidatePageData();
    }

    public void refreshAppsView() {
        invalidatePageData();
    }

    public void refreshAfterChangeFolderItem(ArrayList<?> added, ArrayList<?> removed) {
        invalidatePageData();
    }

    /** The order setting changed, or the drawer came into view: the order is applied again. */
    public void onVisiblilityChange(boolean visible, boolean resort) {
        invalidatePageData();
    }

    /** Into or out of the edit order: leaving it keeps the order shown as the edit order. */
    public void appsModeChange() {
        mIsEditMode = !mIsEditMode;
        if (!mIsEditMode) {
            StringBuilder order = new StringBuilder();
            for (AppInfo app : mShownApps) {
                order.append(app.componentName.flattenToString()).append(';');
            }
            getContext().getSharedPreferences(KEY_EDIT_ORDER, Context.MODE_PRIVATE).edit()
                    .putString(KEY_EDIT_ORDER, order.toString()).apply();
        }
    }

    /** The pages shrink a little while the drawer is edited. */
    public void enterEditModeAnimation() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).animate().scaleX(0.9f).scaleY(0.9f).setDuration(200).start();
        }
    }

    public int getPageContentWidth() {
        return getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    /** The pages here have no backgrounds of their own, so there is nothing to show or hide. */
    public void setPageBackgroundsVisible(boolean visible) {
    }

    /** The first-use hint over the drawer; this build shows none. */
    public void showAllAppsCling() {
    }

    public void onLauncherTransitionPrepare(Launcher launcher, boolean animated, boolean toWorkspace) {
        if (!toWorkspace) {
            invalidatePageData();
        }
    }

    public void onLauncherTransitionEnd(Launcher launcher, boolean animated, boolean toWorkspace) {
    }

    /** Moves to the first app whose label begins with the letter the ruler shows. */
    @Override
    public void onRulerChanged(String letter) {
        for (int i = 0; i < mShownApps.size(); i++) {
            String first = WordLocaleUtils.getIntance().getFirstLetter(String.valueOf(mShownApps.get(i).title));
            if (first.equalsIgnoreCase(letter)) {
                View page = getChildAt(0);
                if (page instanceof AppsCustomizeCellLayoutVertical) {
                    ((AppsCustomizeCellLayoutVertical) page).getAppsCustomizeVerticalContainer().setSelection(i);
                } else if (page instanceof AppsCustomizeCellLayoutList) {
                    ((AppsCustomizeCellLayoutList) page).getAppsListView().setSelection(i);
                } else if (page instanceof AppsCustomizeCellLayoutNVertical) {
                    ((AppsCustomizeCellLayoutNVertical) page).getAppsCustomizeVerticalContainer().scrollToPosition(i);
                } else {
                    int perPage = SettingData.getDrawerGridColumn(getContext())
                            * SettingData.getDrawerGridRow(getContext());
                    snapToPage(i / perPage);
                }
                return;
            }
        }
    }

    /** The apps for a grid or a list: each row an icon of the app. */
    private class AppsAdapter extends BaseAdapter {
        private final int mLayout;

        AppsAdapter(int layout) {
            mLayout = layout;
        }

        @Override
        public int getCount() {
            return mShownApps.size();
        }

        @Override
        public Object getItem(int position) {
            return mShownApps.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BubbleTextView icon = convertView instanceof BubbleTextView ? (BubbleTextView) convertView
                    : (BubbleTextView) LayoutInflater.from(getContext()).inflate(mLayout, parent, false);
            if (!(icon.getLayoutParams() instanceof AbsListView.LayoutParams)) {
                icon.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            bindIcon(icon, mShownApps.get(position));
            return icon;
        }
    }

    // the edit-info screen
    /** The app of that component shows the icon, and the title when one is given, at once. */
    public void updateAppIconAndTitle(ComponentName component, android.graphics.Bitmap icon, CharSequence title) {
        for (AppInfo app : mApps) {
            if (app.componentName.equals(component)) {
                app.iconBitmap = icon;
                if (title != null) {
                    app.title = title;
                }
            }
        }
        mLayout = null;
        invalidatePageData();
    }
}
