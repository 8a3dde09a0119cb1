/*
 * Receives the launcher's broadcasts and picks one branch from the intent action in a single
 * if/else chain, acting on the Launcher passed to the constructor. Branches for drawer folders,
 * hidden-app folder refills, gesture and custom widgets, themes, guest mode, unread badges and
 * drawer refreshes read their intent extras, then call Launcher, LauncherModel or SettingData.
 * Actions built from the package name handle ad placement ids, desktop ad icons, screen-on ad
 * preloading, unlock results and a delayed dialog. The launcher reference is the only state the
 * receiver keeps between broadcasts.
 */
package com.s8.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.a.a.ak;
import com.batmobi.Ad;
import com.galtanix.ads.BoosterAdManager;
import com.galtanix.ads.ChargingAdConfig;
import com.lib.ch.ChargingVersionService;
import com.lib.facebookad.FacebookAdManager;
import com.s8.http.EventLogger;
import com.s8.ad.AdShortcutInfo;
import com.s8.ad.BatteryAdLoader;
import com.s8.ad.CleanerAdLoader;
import com.s8.ad.DrawerAdLoader;
import com.s8.ad.FolderAdLoader;
import com.s8.ad.LockerAdLoader;
import com.s8.ad.NewsAdLoader;
import com.s8.ad.RecentAdManager;
import com.s8.ad.SearchAdLoader;
import com.s8.ad.SidebarAdLoader;
import com.s8.ad.ThemeAdLoader;
import com.s8.ad.WallpaperAdLoader;
import com.s8.ad.WeatherAdLoader;
import com.s8.ad.WidgetAdLoader;
import com.s8.launcher.data.DrawerSortByFavoriteManager;
import com.s8.launcher.locker.UnlockPatternActivity;
import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.util.AppUtil;
import com.s8.launcher.util.UsageStaUtil;
import com.s8.launcher.widget.PendingAddWidgetInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A BroadcastReceiver bound to one Launcher; each onReceive call reads only its own intent and
 * keeps no per-broadcast state.
 */
final class Launcher$4 extends BroadcastReceiver {
   final Launcher launcher;

   Launcher$4(Launcher launcher) {
      this.launcher = launcher;
   }

   /**
    * The actions are tested in turn, so at most one branch runs per broadcast. A null intent does
    * nothing, and an action that matches no branch reaches the last check and has no effect.
    */
   @Override
   public final void onReceive(Context context, Intent intent) {
      if(intent != null) {
         String action = intent.getAction();
         if(TextUtils.equals(action, "com.s8.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT")) {
            // apps holds ComponentName values. Null entries are skipped, so the folder can hold
            // fewer shortcuts than the list has entries. If no entry is non-null, no folder is
            // created at all.
            ArrayList apps = intent.getParcelableArrayListExtra("intent_key_apps");
            String title = intent.getStringExtra("intent_key_title");
            ArrayList shortcuts = new ArrayList();
            Iterator iterator = apps.iterator();

            while(iterator.hasNext()) {
               ComponentName name = (ComponentName)iterator.next();
               if(name != null) {
                  ShortcutInfo shortcut = new ShortcutInfo(name, launcher.mIconCache);
                  shortcuts.add(shortcut);
               }
            }

            int count = shortcuts.size();
            if(count > 0) {
               Launcher launcher = this.launcher;
               long container = -200L;
               int cellX = 0;
               int cellY = 0;
               // The folder always lives in the apps drawer container.
               if(container != -200L) {
                  throw new RuntimeException("param container is not CONTAINER_APPSCUSTOMIZE");
               }

               FolderInfo folder = new FolderInfo();
               if(TextUtils.isEmpty(title)) {
                  // A missing or empty title falls back to the folder hint string resource.
                  folder.title = launcher.getText(com.galaxys9.launcher.R.string.folder_hint_text);
               } else {
                  folder.title = title;
               }

               // The folder row is written before any of its items. folder.id is read only after
               // this call, both as each shortcut's container and as the sAppsFolders key.
               LauncherModel.addItemToDatabase(launcher, folder, -200L, 0L, cellX, cellY);
               // Small folders use fewer columns.
               int columns;
               if(count < 5) {
                  columns = 2;
               } else if(count < 10) {
                  columns = 3;
               } else {
                  columns = 4;
               }

               // Shortcuts fill rows left to right. With 7 apps there are 3 columns, so index 5
               // goes to cellX 5 % 3 = 2 and cellY 5 / 3 = 1. Each shortcut is stored in the
               // database with the folder as its container and is also added to the in-memory
               // folder.
               for(int index = 0; index < count; ++index) {
                  int itemCellX = index % columns;
                  int itemCellY = index / columns;
                  ShortcutInfo shortcut = (ShortcutInfo)shortcuts.get(index);
                  LauncherModel.addOrMoveItemInDatabase(launcher, shortcut, folder.id, 0L, itemCellX, itemCellY);
                  folder.add(shortcut);
               }

               // Registers the new folder in LauncherModel's static sAppsFolders map under its id.
               LauncherModel.sAppsFolders.put(folder.id, folder);
               // The extra chooses between a full drawer refresh and a targeted refresh. The
               // targeted one receives the grouped apps and an empty second list.
               if(intent.getBooleanExtra("extra_refresh_allapps_view", false)) {
                  launcher.mAppsCustomizeContent.refreshAppsView();
               } else {
                  launcher.mAppsCustomizeContent.refreshAfterChangeFolderItem(apps, new ArrayList());
               }
            }
         } else if(action.equals("com.s8.launcher.ACTION_HIDE_APPS_CHANGE")) {
            // The ids and the folder contents are parallel lists: the contents at index i go into
            // the folder whose id is at index i. A missing or empty id list ends the broadcast
            // early.
            ArrayList<Integer> folderIds = intent.getIntegerArrayListExtra("extra_hide_apps_change_folder_ids");
            if(folderIds == null || folderIds.size() == 0) {
               return;
            }

            ArrayList folderContents = intent.getParcelableArrayListExtra("extra_hide_apps_change_folder_contents");

            for(int index = 0; index < folderIds.size(); ++index) {
               int folderId = folderIds.get(index).intValue();
               FolderInfo folder = LauncherModel.findFolderById(folderId);

               Object contents = folderContents.get(index);
               launcher.addAppsToFolder(folder, (List)contents, false);
            }
         } else if(action.equals("android.intent.action.WALLPAPER_CHANGED")) {
            Intent wallpaperIntent = new Intent();
            // Relays the system wallpaper change as a broadcast whose action starts with the
            // package name. It then stores 16777215 as the desktop color wallpaper value and
            // reapplies the color wallpaper.
            wallpaperIntent.setAction(launcher.getPackageName() + "_action_wallpaper_change");
            launcher.sendBroadcast(wallpaperIntent);
            SettingData.setDesktopKKColorWallpaper(launcher, 16777215);
            launcher.setDesktopColorWallpaper();
         } else if(action.equals("com.s8.launcher.ACTION_GESTURE_COVER_WIDGET_EVENT")) {
            ComponentName component = (ComponentName)intent.getParcelableExtra("extra_widget_componentname");
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(launcher);
            String stored = prefs.getString("KEY_GESTURE_WIDGET_CN_ID", "");
            String flattened = component.flattenToString();
            // The substring test is only a quick pre-check; exact matching happens per entry
            // below. Example: with "a/b:12;c/d:7;" and component a/b, widget id 12 is deleted from
            // the gesture host and its cached view is dropped, then "c/d:7;" is written back.
            if(stored.indexOf(flattened) >= 0) {
               StringBuilder builder = new StringBuilder();
               String[] entries = stored.split(";");

               // Entries are "component:widgetId"; drop the ones for this component.
               for(int index = 0; index < entries.length; ++index) {
                  String[] parts = entries[index].split(":");
                  // An entry that does not split into exactly two parts is neither kept nor
                  // deleted, so it disappears from the rewritten string.
                  if(parts.length == 2) {
                     if(!parts[0].equals(flattened)) {
                        builder.append(entries[index]).append(";");
                     } else {
                        int widgetId = Integer.parseInt(parts[1]);
                        launcher.getGestureWidgetHost().deleteAppWidgetId(widgetId);
                        launcher.mAlertWidgetViewCache.remove(Integer.valueOf(widgetId));
                     }
                  }
               }

               // commit writes synchronously, so the pruned list is saved before onReceive
               // returns.
               prefs.edit().putString("KEY_GESTURE_WIDGET_CN_ID", builder.toString()).commit();
            }
         } else if(action.equals("com.s8.launcher.ACTION_ADD_CUSTOM_WIDGET_EVENT")) {
            ComponentName component = (ComponentName)intent.getParcelableExtra("extra_widget_componentname");
            if(component != null) {
               // The flag is cleared before the search. If it is still false afterwards, no widget
               // was added here and the component's package name is handed to AppUtil instead.
               launcher.isAddCustomWidget = false;
               // sWidgetCache is looked up by package name; the provider must then match the whole
               // component through its string form.
               List<AppWidgetProviderInfo> widgets = LauncherModel.sWidgetCache.get(component.getPackageName());
               if(widgets != null) {
                  Iterator<AppWidgetProviderInfo> iterator = widgets.iterator();

                  while(true) {
                     if(!iterator.hasNext()) {
                        break;
                     }

                     AppWidgetProviderInfo info = iterator.next();
                     if(TextUtils.equals(component.toString(), info.provider.toString())) {
                        PendingAddWidgetInfo pendingInfo = new PendingAddWidgetInfo(launcher, (LauncherAppWidgetProviderInfo)info);
                        long screen = intent.getLongExtra("extra_widget_screen", -1L);
                        int[] cell = intent.getIntArrayExtra("extra_widget_cell");
                        int[] span = intent.getIntArrayExtra("extra_widget_span");
                        // A widget is placed only when a screen was given (anything other than the
                        // -1 default) and both the cell and span arrays hold exactly two values.
                        // The loop stops at the first matching provider whether or not that widget
                        // was placed.
                        if(screen != -1L && span.length == 2 && cell.length == 2) {
                           Launcher.markAddingCustomWidget(launcher);
                           launcher.addCustomWidgetCell = cell;
                           Launcher launcher = this.launcher;
                           long container = -100L;
                           // -100 is passed as the container here, unlike the -200 drawer
                           // container used for folders above.
                           launcher.addAppWidgetFromDrop(pendingInfo, container, screen, cell, span);
                        }
                        break;
                     }
                  }
               }

               if(!launcher.isAddCustomWidget) {
                  AppUtil.gotoGooglePlay(launcher, component.getPackageName());
               }
            }
         } else if(action.equals("com.galaxys9.launcher.ACTION_APPLY_THEME")) {
            String themePackage = intent.getStringExtra("EXTRA_THEME_PKG");
            String themeName = intent.getStringExtra("EXTRA_THEME_NAME");
            // Choosing androidO_round or teardrop forces the clip folder preview. Switching from
            // one of those themes to any other theme turns clip back into line, and every other
            // style is kept.
            if(!TextUtils.equals("com.s8.launcher.androidO_round", themePackage) && !TextUtils.equals("com.s8.launcher.teardrop", themePackage)) {
               // This reads the theme saved before this broadcast, because the new package is only
               // stored further down. Moving that write above this check would break the
               // switch-away test.
               String currentThemePackage = SettingData.getThemePackageName(launcher);
               if(TextUtils.equals(currentThemePackage, "com.s8.launcher.androidO_round") || TextUtils.equals(currentThemePackage, "com.s8.launcher.teardrop")) {
                  String previewStyle = SettingData.getFolderIconPreviewStyle(launcher);
                  if(TextUtils.equals(previewStyle, "clip")) {
                     SettingData.setFolderIconPreviewStyle(launcher, "line");
                  }
               }
            } else {
               SettingData.setFolderIconPreviewStyle(launcher, "clip");
            }

            // androidO, androidO_round and androidL select SlideUp, androidO_native selects
            // Circle, and any other theme leaves the drawer animation as it was.
            if(!TextUtils.equals("com.s8.launcher.androidO", themePackage) && !TextUtils.equals("com.s8.launcher.androidO_round", themePackage) && !TextUtils.equals("com.s8.launcher.androidL", themePackage)) {
               if(TextUtils.equals("com.s8.launcher.androidO_native", themePackage)) {
                  SettingData.setDrawerTransitionAnimation(launcher, "Circle");
               }
            } else {
               SettingData.setDrawerTransitionAnimation(launcher, "SlideUp");
            }

            String themeFileName = intent.getStringExtra("EXTRA_THEME_FILE_NAME");
            SettingData.setThemePackageName(launcher, themePackage);
            SettingData.setThemeFileName(context, themeFileName);
            SettingData.setThemeAppName(launcher, themeName);
            // The theme app name is saved in every case; names containing DIY_ are also saved as
            // the DIY theme name.
            if(themeName.contains("DIY_")) {
               SettingData.setDIYThemeName(context, themeName);
            }
         } else if(action.equals("com.s8.launcher.ACTION_UNLOCK_GUEST_MODE")) {
            AppUtil.openPackageWithAppLock(launcher, Launcher.URI_SCHEMA);
            // When the guest-mode hidden-app setting is non-empty, the unlock screen opens with
            // request code 1106 if guest mode is enabled and 1105 if it is not. Otherwise the
            // guest-mode app chooser runs instead. Each path logs its own Sidebar event.
            String hiddenApps = SettingData.getCommonSetHiddenAppsForGuestMode(launcher);
            if(hiddenApps != null && !hiddenApps.isEmpty()) {
               if(SettingData.getCommonEnableGuestMode(launcher)) {
                  UnlockPatternActivity.startUnlockActivity(launcher, 1106, null, null);
               } else {
                  UnlockPatternActivity.startUnlockActivity(launcher, 1105, null, null);
               }

               EventLogger.logEvent(launcher.getApplicationContext(), "Sidebar", "guestModeClickHasSetPassword");
            } else {
               Launcher.chooseGuestModeApps(launcher);
               EventLogger.logEvent(launcher.getApplicationContext(), "Sidebar", "guestModeClickNotSetPassword");
            }
         } else if(action.equals("com.s8.launcher.ACTION_ACTIVITY_BATTERY_SAVER")) {
            Launcher.markOpenBatterySaver(launcher);
         } else if(action.equals("com.s8.launcher.ACTION_UPDATE_UNREAD")) {
            // The static phone and SMS badge component names are reloaded from settings before
            // firstIsUnreadNotification runs, so it sees the current choices.
            Launcher.phone_icon_name = SettingData.getNotificationAppsPkg(launcher, "pref_more_missed_call_count_string");
            Launcher.phone_icon_name_default = SettingData.getNotificationDockDefaultPhoneCom(launcher);
            Launcher.sms_icon_name = SettingData.getNotificationAppsPkg(launcher, "pref_more_unread_sms_count_string");
            Launcher.sms_icon_name_default = SettingData.getNotificationDockDefaultMessageCom(launcher);
            launcher.firstIsUnreadNotification(false);
         } else if(action.equals("com.s8.launcher.ACTION_UNREAD_UPDATE_APP")) {
            String componentName = intent.getStringExtra("extra_app_componentname");
            // The component string is passed on as it came; getStringExtra gives null when the
            // extra is missing.
            Launcher.refreshUnreadCounts(launcher, componentName);
         } else if(action.equals("com.s8.launcher.ACTION_GROUPS_CHANGE")) {
            // Both drawer views must exist, otherwise the group change is ignored. The drawer
            // receives a new ArrayList copied from the model's app data, then snaps to page 0.
            if(launcher.mAppsCustomizeTabHost != null && launcher.mAppsCustomizeContent != null) {
               Launcher.isAllResetIndicator = true;
               launcher.mAppsCustomizeContent.setApps(new ArrayList<>(launcher.mModel.mBgAllAppsList.data));
               launcher.mAppsCustomizeContent.snapToPage(0, 0, true);
            }
         } else if(action.equals("com.s8.launcher.ACTION_ALL_APPS")) {
            launcher.showAllApps(true, true);
         } else if(action.equals("com.s8.launcher.ACTION_SHOW_TEACHING_VIEW")) {
            launcher.showTeachingView();
         } else if(action.equals("com.s8.launcher.ACTION_UPDATA_DRAWER_SOFT")) {
            DrawerSortByFavoriteManager.getInstance(launcher).updataDBImmediately();
         } else if(action.equals("com.s8.launcher.ACTION_ADD_DESKTOP_AD_ICON")) {
            // The ad slot is added only when shouldShowAd allows this placement key. Any exception
            // raised while adding it is caught here, so onReceive still returns normally.
            if(SettingData.shouldShowAd(context, "ad_desk_apppick_afthour_0100")) {
               try {
                  Launcher.addDesktopAdSlot(launcher, new AdShortcutInfo());
               } catch (Exception e) {
                  com.b.a.b.a(launcher.getApplicationContext(), e);
               }
            }
         } else {
            if(action.equals(launcher.getPackageName() + ".VERSION_CONTROL_ACTION")) {
               // Placement ids are refreshed from ChargingVersionService on every version-control
               // broadcast. The charging ad manager is re-initialized only when that service's
               // reload check returns true.
               if(ChargingVersionService.isLoadFacebookReboot(context)) {
                  FacebookAdManager.init(context);
                  FacebookAdManager.setPlacementId(ChargingVersionService.getChargingFBPid(context));
               }

               RecentAdManager.updatePid(ChargingVersionService.getRecentFBPid(context));
               BoosterAdManager.setPlacementId(ChargingVersionService.getBoosterFBPid(context));
            } else if(action.equals(context.getPackageName() + ".UPDATE_DESKTOP_ICON")) {
               // Leftover of a stripped debug log.
               new StringBuilder("\u63a5\u6536\u5230\u5e7f\u64ad").append(intent.toString());
               Bundle extras = intent.getExtras();
               // The _id extra chooses the path: a negative id adds a new desktop ad icon, and any
               // other id updates the workspace icon with that id. Missing int extras read as 0
               // and missing strings read as null, except pid_head and offer_source, which default
               // to empty.
               int id = extras.getInt("_id");
               String packageName = extras.getString("pkg_name");
               String appName = extras.getString("app_name");
               String iconUrl = extras.getString("icon_url");
               String trackLink = extras.getString("track_link");
               extras.getString("intent_str");
               int adType = extras.getInt("ad_type", 0);
               int campId = extras.getInt("camp_id");
               String clickCallbackUrl = extras.getString("click_callbakc_url");
               String pidHead = extras.getString("pid_head", "");
               String offerSource = extras.getString("offer_source", "");
               Ad nativeAd = (Ad)extras.getParcelable("native_ad");
               // A negative id means a new ad icon has to be added to the desktop.
               if(id < 0) {
                  // The ad fields, plus the current time in milliseconds as icon_update, are saved
                  // as one JSON string under kk_ad_first. This happens before the shortcut is
                  // built and added.
                  JSONObject adInfo = new JSONObject();

                  try {
                     adInfo.put("app_name", appName);
                     adInfo.put("pkg_name", packageName);
                     adInfo.put("track_link", trackLink);
                     adInfo.put("icon_url", iconUrl);
                     long iconUpdate = System.currentTimeMillis();
                     adInfo.put("icon_update", iconUpdate);
                     adInfo.put("click_callbakc_url", clickCallbackUrl);
                     adInfo.put("camp_id", campId);
                     adInfo.put("ad_type", adType);
                     adInfo.put("pid_head", pidHead);
                     adInfo.put("offer_source", offerSource);
                  } catch (JSONException e) {
                     e.printStackTrace();
                  }

                  Context appContext = launcher.getApplicationContext();
                  String key = "kk_ad_first";
                  String value = adInfo.toString();
                  SettingData.setDesktopAdInfo(appContext, key, value);
                  AdShortcutInfo adShortcut = new AdShortcutInfo();
                  adShortcut.title = appName;
                  adShortcut.adType = adType;
                  adShortcut.campId = campId;
                  adShortcut.trackLink = trackLink;
                  adShortcut.pidHead = pidHead;
                  adShortcut.offerSource = offerSource;
                  Launcher.addDesktopAdSlot(launcher, adShortcut);
               } else if(launcher.mWorkspace != null) {
                  Workspace workspace = launcher.mWorkspace;
                  // If no workspace view has this id, nothing is changed.
                  BubbleTextView iconView = workspace.getViewForId(id);
                  if(iconView != null) {
                     // An empty icon URL is only logged with the app name, and the existing icon
                     // is left as it is.
                     boolean noIcon = TextUtils.isEmpty(iconUrl);
                     if(noIcon) {
                        EventLogger.logEvent(launcher, "ad_blank_icon_link_para", appName);
                     } else {
                        ak loader = ak.a(launcher.getApplicationContext());
                        // A non-empty URL goes through ak's a(...) chain together with a
                        // Launcher$4$1. That object captures the view, the id, the native ad and
                        // every ad field read above.
                        Launcher$4$1 target = new Launcher$4$1(this, iconView, appName, nativeAd, adType, campId, trackLink, pidHead, offerSource, id, packageName, iconUrl, clickCallbackUrl);
                        loader.a(iconUrl).a(target);
                     }
                  }
               }
            } else if(action.equals(launcher.getPackageName() + ".UPDATE_DESKTOP_DRAWER_AD.ACTION")) {
               // On each screen-on broadcast the desktop ad icon is checked again and the event is
               // logged. Non-prime users then get every ad loader preloaded, while prime users
               // only have the prime flag set on ChargingAdConfig.
               LauncherModel.checkDesktopBatAdIcon(launcher.getApplicationContext(), true, "ad_desk_refresh_screen_on_diff_para");
               EventLogger.logEvent(context, "new_screen_on_enter_launcher");
               boolean primeUser = AppUtil.isPrimeUser(context);
               if(!primeUser) {
                  Context appContext = launcher.getApplicationContext();
                  BoosterAdManager.getInstance(appContext).preload();
                  SidebarAdLoader.getInstance(appContext).preload(context);
                  ThemeAdLoader.getInstance(appContext).preload(context, false);
                  RecentAdManager.getInstance(appContext).getCachedAd(context);
                  WallpaperAdLoader.getInstance(appContext).preload(launcher.getApplicationContext());
                  DrawerAdLoader.getInstance(appContext).preload();
                  FolderAdLoader.getInstance(appContext).preload();
                  SearchAdLoader.getInstance(appContext).preload();
                  WidgetAdLoader.getInstance(appContext).preload();
                  ChargingAdConfig.setPrimeUser(false);
                  CleanerAdLoader.getInstance(appContext).preload(appContext);
                  WeatherAdLoader.getInstance(appContext).preload(appContext);
                  BatteryAdLoader.getInstance(appContext).preload(appContext);
                  LockerAdLoader.getInstance(appContext).preload(appContext);
                  NewsAdLoader.getInstance(appContext).preload(appContext);
               } else {
                  ChargingAdConfig.setPrimeUser(true);
               }

               // The screenshot check and the usage check each sit in their own try block. A
               // failure in the first does not skip the second, and neither one stops the
               // receiver.
               if(launcher.mDragLayer != null) {
                  try {
                     UsageStaUtil.checkDesktopScreenShot(launcher, launcher.mDragLayer);
                  } catch (Exception e) {
                     ;
                  }
               }

               try {
                  UsageStaUtil.checkSendUsageInfo(launcher);
               } catch (Exception e) {
                  ;
               }
            } else if(action.equals("com.s8.launcher.UNLOCK_SUC_INTENT")) {
               try {
                  // The unlocked package opens only when it is non-empty and the auto-open check
                  // returns true. The toast depends on its own extra. Any Exception or Error
                  // raised in this branch is swallowed.
                  Bundle extras = intent.getExtras();
                  if(extras != null) {
                     String unlockPackage = extras.getString("extra_unlock_pkg", "");
                     boolean noPackage = TextUtils.isEmpty(unlockPackage);
                     if(!noPackage) {
                        boolean autoOpen = ChargingVersionService.isProFeatureAutoOpenAd(context);
                        if(autoOpen) {
                           AppUtil.openPackage(launcher, unlockPackage);
                        }
                     }

                     boolean showToast = extras.getBoolean("extra_unlock_toast", false);
                     if(showToast) {
                        Toast.makeText(launcher, com.galaxys9.launcher.R.string.unlock_pro_feature_suc, 1).show();
                     }
                  }
               } catch (Exception | Error e) {
                  ;
               }
            } else if(action.equals(launcher.getPackageName() + ".SHOW_UNLOCK_SCREEN_AD_DIALOG.ACTION")) {
               // Launcher$4$2 is posted on the launcher's handler to run 1000 ms later, with the
               // broadcast context captured.
               Handler handler = launcher.mHandler;
               Runnable task = new Launcher$4$2(this, context);
               long delay = 1000L;
               handler.postDelayed(task, delay);
            } else if(action.equals("com.galaxys9.launcher_editinfo_action")) {
               launcher.refreshBubbleTextView(intent);
            } else if(action.equals("quick_setting_destroy")) {
               DragLayer dragLayer = launcher.mDragLayer;
               if(dragLayer != null) {
                  // The drag layer is shown again only when it was GONE and the first-run welcome
                  // flag is false. A null drag layer, or any other visibility, leaves it
                  // unchanged.
                  int visibility = dragLayer.getVisibility();
                  if(visibility == View.GONE) {
                     boolean firstRunWelcome = SettingData.getIsFirstRunWelcome(launcher);
                     if(!firstRunWelcome) {
                        dragLayer.setVisibility(View.VISIBLE);
                     }
                  }
               }
            } else {
               // Any action not matched above ends here, and only the notification-listener action
               // has an effect.
               boolean registerListener = TextUtils.equals(action, "com.galaxys9.launcher.action_register_notification_listener");
               if(registerListener) {
                  launcher.registerBadgeListener();
               }
            }
         }
      }

   }
}
