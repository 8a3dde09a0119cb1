/*
 * Screen for choosing what each of the five notification toolbar slots launches. onCreate copies
 * and sorts the launcher's app list and puts five built-in function items on top. It then reads
 * the saved, semicolon-separated choices and binds one tab per choice. All five list views share
 * one adapter and carry their slot tag, so ItemClick can tell which slot a tapped row belongs to
 * and record the choice in toolbarTags. The enable checkbox, done and cancel buttons get their own
 * listeners.
 */
package com.s8.notificationtoolbar;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galaxys9.launcher.R;
import com.s8.launcher.AppInfo;
import com.s8.launcher.LauncherAppState;
import com.s8.launcher.LauncherModel;
import com.s8.launcher.Utilities;
import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.util.UIUtil;
import com.report.log.ActionLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class NotificationToolbarMoreActivity extends Activity
{
    private ArrayList<AppInfo> appList;
    private ToolbarAppAdapter adapter;
    private ListView tabList1;
    private ListView tabList2;
    private ListView tabList3;
    private ListView tabList4;
    private ListView tabList5;
    /**
     * Slot tags joined by semicolons, the same format onCreate splits from the saved setting.
     */
    public static String TAB_LIST = "TAB_ALL_APPS;TAB_WIFI;TAB_DATA;TAB_TORCH;TAB_BOOST;";
    public static String TAB_ALL_APPS_TAG = "TAB_ALL_APPS";
    public static String TAB_WIFI_TAG = "TAB_WIFI";
    public static String TAB_DATA_TAG = "TAB_DATA";
    public static String TAB_TORCH_TAG = "TAB_TORCH";
    public static String TAB_BOOST_TAG = "TAB_BOOST";
    public static String ACTION_ENABLE_CHANGE = "com.s8.launcher.ACTION_NOTIFICATION_TOOLBAR_ENABLE_CHANGE";
    private View contentView;
    Context context;
    /**
     * Maps a slot tag to the toolbar tag or flattened component name chosen for that slot. It is
     * filled from the saved setting, then updated by ItemClick.
     */
    HashMap<String, String> toolbarTags;
    
    /**
     * Builds an app-like entry for a built-in toolbar function and inserts it at index 0. Calls
     * made in reverse order therefore end up listed in the intended order.
     */
    private void addAppItem(int icon, int title, String toolbarTag) {
      AppInfo appInfo = new AppInfo();
      appInfo.iconBitmap = Utilities.createIconBitmap(this.context.getResources().getDrawable(icon), this.context);
      appInfo.title = this.context.getResources().getString(title);
      appInfo.toolbarTag = toolbarTag;
      appList.add(0, appInfo);
    }
    
    public static void start(Context context) {
      Intent intent = new Intent(context, NotificationToolbarMoreActivity.class);
      // 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK, which is needed when the context is not an
      // Activity.
      intent.addFlags(0x10000000);
      context.startActivity(intent);
    }
    
    /**
     * Expects the clicked row to sit directly in one of the slot list views, whose tag names the
     * slot, and the row's own tag to be its AppInfo. The slot tag selects the matching child of
     * the tab strip, with an unknown tag falling back to child 0. That tab's text and icon are
     * replaced by the item's.
     */
    public void ItemClick(View view) {
        ViewParent viewParent = view.getParent();
        String tabTag = (String)((View)viewParent).getTag();
        int k=0;
        if (TextUtils.equals(tabTag, TAB_ALL_APPS_TAG)){
            k = 0;
        	
        }else if (TextUtils.equals(tabTag, TAB_WIFI_TAG)){
        	k = 1;
            
        }else if (TextUtils.equals(tabTag, TAB_DATA_TAG)){
        	k = 2;
            
        }else if (TextUtils.equals(tabTag, TAB_TORCH_TAG)){
        	k = 3;
            
        }else if (TextUtils.equals(tabTag, TAB_BOOST_TAG)){
        	k = 4;
        }
        View tabView = ((ViewGroup)contentView.findViewById(R.id.notification_tabs)).getChildAt(k);
      AppInfo appInfo = (AppInfo)view.getTag();
      if (tabView != null && appInfo != null) {
        ((TextView)tabView.findViewById(R.id.tab_text)).setText(appInfo.title);
        ((ImageView)tabView.findViewById(R.id.tab_icon)).setImageBitmap(appInfo.iconBitmap);
        String toolbarTag = appInfo.toolbarTag;
        // Built-in items carry a toolbarTag. Ordinary apps are recorded by the short form of their
        // component name.
        if (appInfo.toolbarTag == null) {
          toolbarTag = appInfo.componentName.flattenToShortString();
        }
        toolbarTags.put(tabTag, toolbarTag);
      }
      if (adapter != null) {
        // The adapter is shared by all five lists, so one refresh updates every slot list.
        adapter.notifyDataSetChanged();
      }
    }
    
    @Override
    protected void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      // The theme has to be set before any view is inflated to take effect.
      if (SettingData.getNightModeEnable(this)) {
        setTheme(R.style.SettingNightTheme);
      }
      context = this;
      contentView = LayoutInflater.from(context).inflate(R.layout.notification_toolbar_more, null);
        ViewGroup ccountView = (ViewGroup)contentView.findViewById(R.id.notification_tabs);
      ViewPager viewPager = (ViewPager) contentView.findViewById(R.id.pager);
      // Converts 16 dp to pixels for the screen density, for example 32 px at density 2.0.
      viewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, getResources().getDisplayMetrics()));
      TabBinder tabBinder = new TabBinder(this.context, ccountView, viewPager);
      // ArrayList.clone makes a shallow copy, so inserting the built-in items below leaves the
      // model's list unchanged; the AppInfo objects themselves are shared.
      appList = (ArrayList) (LauncherAppState.getInstance().getModel()).mBgAllAppsList.data.clone();
      Collections.sort(appList, LauncherModel.getAppNameComparator());
      // Each call inserts at index 0, so the final order is TAB_ALL_APPS, TAB_WIFI, TAB_DATA,
      // TAB_TORCH, TAB_BOOST, followed by the sorted apps.
      addAppItem(R.drawable.notification_toolbar_clean_large_icon, R.string.switch_boost, TAB_BOOST_TAG);
      addAppItem(R.drawable.switch_flash_light_state_on, R.string.switch_torch, TAB_TORCH_TAG);
      addAppItem(R.drawable.switch_network_on, R.string.switch_apnswitch, TAB_DATA_TAG);
      addAppItem(R.drawable.switch_wifi_on, R.string.switcher_wifi, TAB_WIFI_TAG);
      addAppItem(R.drawable.tool_app, R.string.switch_all_apps, TAB_ALL_APPS_TAG);
      toolbarTags = new HashMap<>();
      String tabList = SettingData.getNotificationToolbarMore(context);
      // String.split drops trailing empty strings, so a list in the format of TAB_LIST yields
      // exactly five entries. An empty setting yields a single empty entry, which matches no item.
      String[] tabNames=tabList.split(";");
        AppInfo appInfo ;
        int j;
      if (tabNames != null && tabNames.length>0) {
        for (int k = 0; k < tabNames.length; k++) {
          appInfo = null;
          j = 0;
          // Linear search: an item matches by its toolbarTag when it has one, otherwise by its
          // flattened component name. With the built-in items first, the entry TAB_WIFI stops the
          // search at j = 1.
          while (j < appList.size()) {
            appInfo = appList.get(j);
            if (appInfo != null && (appInfo.toolbarTag != null ? TextUtils.equals(appInfo.toolbarTag, tabNames[k]) : (appInfo.componentName != null ? TextUtils.equals(appInfo.componentName.flattenToShortString(), tabNames[k]) : false))) {
              break;
            }
            j++;
          }
          // Reaching the end means the saved entry names no item in the current list.
          if (j >= appList.size()) {
            // no matching item: bind nothing at position 0
            appInfo = null;
            j = 0;
          }
          // The entry's position, not its content, picks the slot: the k-th entry goes to the k-th
          // tab, and entries past the fifth are ignored.
          String tabTag = TAB_ALL_APPS_TAG;
          int tabID = R.id.notification_tabs1;
          if (k == 0) {
            tabTag = TAB_ALL_APPS_TAG;
            tabID = R.id.notification_tabs1;
          } else if (k == 1) {
            tabTag = TAB_WIFI_TAG;
            tabID = R.id.notification_tabs2;
          } else if (k == 2) {
            tabTag = TAB_DATA_TAG;
            tabID = R.id.notification_tabs3;
          } else if (k == 3) {
            tabTag = TAB_TORCH_TAG;
            tabID = R.id.notification_tabs4;
          } else if (k == 4) {
            tabTag = TAB_BOOST_TAG;
            tabID = R.id.notification_tabs5;
          } else if (k > 4) {
            break;
          }
          tabBinder.addTab(appInfo, tabID, j);
          // The saved name is stored even when no item matched, so an unmatched choice stays in
          // toolbarTags.
          toolbarTags.put(tabTag, tabNames[k]);
        }
      }
      View commonEnableCheckbox = contentView.findViewById(R.id.enable_notification_toolbar);
      if (commonEnableCheckbox != null) {
        ((CheckBox)commonEnableCheckbox).setChecked(SettingData.getCommonEnableNotificationToolbar(context));
        ((CheckBox)commonEnableCheckbox).setOnCheckedChangeListener(new ToolbarSwitchListener(this));
      }
      ((Button)contentView.findViewById(R.id.done)).setOnClickListener(new SaveClickListener(this));
      ((Button)contentView.findViewById(R.id.cancel)).setOnClickListener(new CancelClickListener(this));
      // adapter starts out null in a fresh activity, so it is created here over the combined list.
      if (adapter == null) {
        adapter = new ToolbarAppAdapter(this, appList);
      }
      if (adapter != null) {
        // Each list gets its slot tag, which ItemClick reads from the parent of the clicked row.
        tabList1 = (ListView)contentView.findViewById(R.id.notification_tabs1);
        if (tabList1 != null) {
          tabList1.setTag(TAB_ALL_APPS_TAG);
          tabList1.setAdapter(adapter);
        }
        tabList2 = (ListView)contentView.findViewById(R.id.notification_tabs2);
        if (tabList2 != null) {
          tabList2.setTag(TAB_WIFI_TAG);
          tabList2.setAdapter(adapter);
        }
        tabList3 = (ListView)contentView.findViewById(R.id.notification_tabs3);
        if (tabList3 != null) {
          tabList3.setTag(TAB_DATA_TAG);
          tabList3.setAdapter(adapter);
        }
        tabList4 = (ListView)contentView.findViewById(R.id.notification_tabs4);
        if (tabList4 != null) {
          tabList4.setTag(TAB_TORCH_TAG);
          tabList4.setAdapter(adapter);
        }
        tabList5 = (ListView)contentView.findViewById(R.id.notification_tabs5);
        if (tabList5 != null) {
          tabList5.setTag(TAB_BOOST_TAG);
          tabList5.setAdapter(adapter);
        }
      }
      tabBinder.restoreTabSelection();
      // The content view is set last, after every view inside contentView has been bound.
      setContentView(contentView);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
      // Home is shown as an up arrow; onOptionsItemSelected closes the screen when it is tapped.
      ActionBar actionBar = getActionBar();
      if (actionBar != null) {
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        UIUtil.setWindowStatusBarColor(getWindow(), getResources().getColor(R.color.setting_primary_color), actionBar.getHeight());
      }
      return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
      if (menuItem.getItemId() == android.R.id.home)
        finish();
      return super.onOptionsItemSelected(menuItem);
    }
    
    @Override
    protected void onPause() {
      super.onPause();
      // Paired with ActionLogger.onResume in onResume, so each lifecycle callback reports its
      // matching event.
      ActionLogger.onPause(this);
    }
    
    @Override
    protected void onResume() {
      super.onResume();
      ActionLogger.onResume(this);
    }
}
