/*
 * Runs an ongoing notification whose custom layout holds up to five shortcut slots plus a fixed
 * "more" slot. Every slot is tapped back into this same service as a start command carrying an
 * operation code. Operation 8 reads the saved slot string from SettingData, builds the slots with
 * buildItems, wires their taps with bindItems, reads the current torch and mobile-data state, and
 * posts the notification. Later codes toggle Wi-Fi, mobile data or the torch, boost, or open apps.
 * Each toggle updates the cached flags and calls refreshViews, which swaps the affected slot icons
 * and re-posts the notification.
 */
package com.s8.notificationtoolbar;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.galaxys9.launcher.R;
import com.s8.launcher.AppInfo;
import com.s8.launcher.CleanTask;
import com.s8.launcher.Launcher;
import com.s8.launcher.LauncherAppState;
import com.s8.launcher.LauncherModel;
import com.s8.launcher.LauncherService;
import com.s8.launcher.ToolInfo;
import com.s8.launcher.compat.LauncherActivityInfoCompat;
import com.s8.launcher.compat.LauncherAppsCompat;
import com.s8.launcher.compat.UserHandleCompat;
import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.util.AppUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * 
 * <p>
 * 文件描述: 通知栏快捷开关后台服务
 * </p>
 */
public class NotificationToolbarService extends Service {
    /**
     * Created only by operation 8. It is kept so that refreshViews can rebuild and re-post the
     * same notification after each change.
     */
    private NotificationCompat.Builder builder;
    private RemoteViews remoteViews;
    /**
     * Every post uses this one ID, so each notify call replaces the toolbar rather than adding a
     * second notification.
     */
    private static int notificationId = 110;
    /** 通知栏的消息管理器 */
    private NotificationManager notificationManager;
    /**
     * Image-view IDs of the slots that show the Wi-Fi, mobile-data and torch switches. buildItems
     * fills these lists and refreshViews reads them to know which icons to swap; an empty list
     * means that switch is not on the toolbar.
     */
    private ArrayList<Integer> wifiIconIds = new ArrayList<Integer>();
    private ArrayList<Integer> networkIconIds = new ArrayList<Integer>();
    private ArrayList<Integer> flashIconIds = new ArrayList<Integer>();
    /**
     * Cached switch states that drive the on and off icons; the Wi-Fi and mobile toggles flip
     * these flags instead of re-reading the system.
     */
    private boolean flashOn;
    boolean wifiOn;
    boolean mobileOn;
    /**
     * Held open only while the torch is on; it is released and cleared when the torch goes off,
     * when a toggle fails, or in onDestroy.
     */
    private Camera camera;
    CleanToastView toastView;
    private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);

    /**
     * <p>
     * 折叠通知栏
     * </p>
     * @param context
     * @return void
     */
    private static void collapseStatusBar(Context context) {
        // Uses reflection on the hidden StatusBarManager to close the notification shade. It tries
        // collapsePanels first; if anything throws, it retries with collapse, and it only prints
        // the second failure.
        try {
            Class<?> managerClass = Class.forName("android.app.StatusBarManager");
            Object statusBarService = context.getSystemService("statusbar");
            Method method = managerClass.getMethod("collapsePanels");
            method.setAccessible(true);
            method.invoke(statusBarService);
        } catch (Exception exception) {
            try {
                Class<?> managerClass = Class.forName("android.app.StatusBarManager");
                Object statusBarService = context.getSystemService("statusbar");
                managerClass.getMethod("collapse").invoke(statusBarService);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Turns the saved semicolon-separated slot string into ToolInfo entries, appended to items
     * in slot order. It also records which image views belong to the Wi-Fi, data and torch
     * switches.
     */
    private void buildItems(String value, ArrayList<ToolInfo> items) {
        // split drops trailing empty strings, so a saved value such as "a;b;c;d;e;" gives exactly
        // five entries.
        String[] values = value.split(";");

        // The icon-ID lists are cleared on every build, so re-running operation 8 with a new
        // layout does not leave stale slot IDs behind.
        if (wifiIconIds == null) {
            wifiIconIds = new ArrayList<Integer>();
        } else {
            wifiIconIds.clear();
        }

        if (networkIconIds == null) {
            networkIconIds = new ArrayList<Integer>();
        } else {
            networkIconIds.clear();
        }

        if (flashIconIds == null) {
            flashIconIds = new ArrayList<Integer>();
        } else {
            flashIconIds.clear();
        }

        Resources res = getApplicationContext().getResources();
        ToolInfo item;
        LauncherAppState app = LauncherAppState.getInstance();
        LauncherModel model = app.getModel();
        PackageManager packageManager = getApplicationContext().getPackageManager();
        // The position in the string picks the slot. Entries past the fifth keep IDs of 0.
        for (int i = 0; i < values.length; i++) {
            int parentId = 0;
            int imageId = 0;
            int titleId = 0;

            if (i == 0) {
                parentId = R.id.tools_notify_parent1;
                imageId = R.id.tools_notify_image1;
                titleId = R.id.tools_notify_text1;
            } else if (i == 1) {
                parentId = R.id.tools_notify_parent2;
                imageId = R.id.tools_notify_image2;
                titleId = R.id.tools_notify_text2;
            } else if (i == 2) {
                parentId = R.id.tools_notify_parent3;
                imageId = R.id.tools_notify_image3;
                titleId = R.id.tools_notify_text3;
            } else if (i == 3) {
                parentId = R.id.tools_notify_parent4;
                imageId = R.id.tools_notify_image4;
                titleId = R.id.tools_notify_text4;
            } else if (i == 4) {
                parentId = R.id.tools_notify_parent6;
                imageId = R.id.tools_notify_image6;
                titleId = R.id.tools_notify_text6;
            }
            item = null;
            // Built-in tags map to fixed operation codes that onStartCommand handles: all apps is
            // 5, Wi-Fi 2, data 3, torch 4 and boost 0. Each starts with its "off" icon until
            // refreshViews runs.
            if (TextUtils.equals(values[i], NotificationToolbarMoreActivity.TAB_ALL_APPS_TAG)) {
                item = new ToolInfo(this, ((BitmapDrawable) res.getDrawable(R.drawable.tool_app)).getBitmap(), res.getString(R.string.switch_all_apps), 5, values[i], parentId, imageId,
                        titleId);
            } else if (TextUtils.equals(values[i], NotificationToolbarMoreActivity.TAB_WIFI_TAG)) {
                item = new ToolInfo(this, ((BitmapDrawable) res.getDrawable(R.drawable.switch_wifi_off)).getBitmap(), res.getString(R.string.switcher_wifi), 2, values[i], parentId, imageId,
                        titleId);
                wifiIconIds.add(imageId);
            } else if (TextUtils.equals(values[i], NotificationToolbarMoreActivity.TAB_DATA_TAG)) {
                item = new ToolInfo(this, ((BitmapDrawable) res.getDrawable(R.drawable.switch_network_off)).getBitmap(), res.getString(R.string.switch_apnswitch), 3, values[i], parentId,
                        imageId, titleId);
                networkIconIds.add(imageId);
            } else if (TextUtils.equals(values[i], NotificationToolbarMoreActivity.TAB_TORCH_TAG)) {
                item = new ToolInfo(this, ((BitmapDrawable) res.getDrawable(R.drawable.switch_flash_light_state_off)).getBitmap(), res.getString(R.string.switch_torch), 4, values[i],
                        parentId, imageId, titleId);
                flashIconIds.add(imageId);
            } else if (TextUtils.equals(values[i], NotificationToolbarMoreActivity.TAB_BOOST_TAG)) {
                item = new ToolInfo(this, ((BitmapDrawable) res.getDrawable(R.drawable.notification_toolbar_clean_large_icon)).getBitmap(), res.getString(R.string.switch_boost), 0,
                        values[i], parentId, imageId, titleId);
            } else {
                // Any other entry is treated as a flattened ComponentName of an activity and gets
                // operation 10. If resolving or loading it throws, item stays null and the slot is
                // left unbound.
                try {
                    ComponentName component = ComponentName.unflattenFromString(values[i]);
                    Intent intent = new Intent();
                    intent.setComponent(component);
                    LauncherActivityInfoCompat resolveInfo = LauncherAppsCompat.getInstance(this).resolveActivity(intent, UserHandleCompat.myUserHandle());
                    AppInfo appInfo = new AppInfo(resolveInfo, model.mIconCache);
                    item = new ToolInfo(this, appInfo.iconBitmap, appInfo.title.toString(), 10, values[i], parentId, imageId, titleId);
                } catch (Exception e) {
                }
            }
            if (item != null) {
                items.add(item);
            }
        }
    }

    /**
     * Attaches tap actions to the RemoteViews created by operation 8, so remoteViews must already
     * exist. Each tap restarts this service with the item's operation code.
     */
    private void bindItems(ArrayList<ToolInfo> items) {
        // 更多
        remoteViews.setOnClickPendingIntent(R.id.tools_notify_parent5,
                PendingIntent.getService(getApplicationContext(), 1, new Intent("com.s8.launcher.ACTION_NOTIFICATION_TOOLBAR", null, getApplicationContext(), NotificationToolbarService.class).putExtra("extra_tools_notify_operation", 1), PendingIntent.FLAG_UPDATE_CURRENT));

        // 每项设置
        for (ToolInfo item : items) {
            remoteViews.setImageViewBitmap(item.imageId, item.bitmap);
            remoteViews.setTextViewText(item.textId, item.title);
            // 自定义APP打开时额外传递组件名
            if (item.notify != 10) {
                // The request code is the slot's parent view ID. Intents that differ only in
                // extras count as equal to PendingIntent, so a shared request code would make
                // FLAG_UPDATE_CURRENT overwrite every slot with the last item's extras.
                remoteViews.setOnClickPendingIntent(item.parentId,
                        PendingIntent.getService(getApplicationContext(), item.parentId, new Intent("com.s8.launcher.ACTION_NOTIFICATION_TOOLBAR", null, getApplicationContext(), NotificationToolbarService.class).putExtra("extra_tools_notify_operation", item.notify), PendingIntent.FLAG_UPDATE_CURRENT));
            } else {
                // Custom-app slots also carry the component string, which operation 10 reads back
                // to launch the app.
                remoteViews.setOnClickPendingIntent(
                        item.parentId,
                        PendingIntent.getService(getApplicationContext(), item.parentId, new Intent("com.s8.launcher.ACTION_NOTIFICATION_TOOLBAR", null, getApplicationContext(), NotificationToolbarService.class).putExtra("extra_tools_notify_operation", item.notify)
                                .putExtra("extra_tools_notify_com", item.tabStr), PendingIntent.FLAG_UPDATE_CURRENT));
            }
        }
    }

    /**
     * Does nothing until operation 8 has created remoteViews. Otherwise it sets each tracked
     * slot's icon from the cached flags and re-posts the same notification ID so that it replaces
     * the current toolbar.
     */
    public final void refreshViews() {
        if (remoteViews != null) {
            // 更新图标
            for (int i = 0; i < flashIconIds.size(); i++) {
                if (flashOn) {
                    remoteViews.setImageViewResource(flashIconIds.get(i), R.drawable.switch_flash_light_state_on);
                } else {
                    remoteViews.setImageViewResource(flashIconIds.get(i), R.drawable.switch_flash_light_state_off);
                }
            }

            for (int i = 0; i < networkIconIds.size(); i++) {
                if (mobileOn) {
                    remoteViews.setImageViewResource(networkIconIds.get(i), R.drawable.switch_network_on);
                } else {
                    remoteViews.setImageViewResource(networkIconIds.get(i), R.drawable.switch_network_off);
                }
            }

            for (int i = 0; i < wifiIconIds.size(); i++) {
                if (wifiOn) {
                    remoteViews.setImageViewResource(wifiIconIds.get(i), R.drawable.switch_wifi_on);
                } else {
                    remoteViews.setImageViewResource(wifiIconIds.get(i), R.drawable.switch_wifi_off);
                }
            }

            notificationManager.notify(notificationId, builder.build());
        }
    }

    /**
     * Reports mobile data as on only when the network operator name is non-empty, the SDK is 9 or
     * higher, and the hidden getMobileDataEnabled, called by reflection, returns a value whose
     * text parses as true. Any exception gives false.
     */
    public final boolean isMobileDataOn() {
        boolean result = false;
        final TelephonyManager telephonyManager = ((TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE));

        String simOperatorName = telephonyManager.getNetworkOperatorName();

        // 流量
        if (simOperatorName != null && simOperatorName.length() != 0 && Build.VERSION.SDK_INT >= 9) {
            ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);

            try {
                Method getMobileDataEnabledMethod = connectivityManager.getClass().getMethod("getMobileDataEnabled");
                Object mobileDataEnabled = getMobileDataEnabledMethod.invoke(connectivityManager);

                if (mobileDataEnabled != null) {
                    // Boolean.valueOf on the text treats anything but "true" (ignoring case) as
                    // false.
                    result = Boolean.valueOf(mobileDataEnabled.toString()).booleanValue();
                } else {
                    result = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
        }
        return result;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * <p>
     * 服务是被通过intent的动作字符串启动
     * </p>
     * @param intent
     *            调用开始的传送对象
     * @param flags
     *            intent是如何被启动的附加数据
     * @param startId
     *            表示在你程序中唯一这个开始请求的，你可以用该 id停止该服务
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent arrives when the system restarts the service. There is no operation to run
        // then.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        String action = intent.getAction();

        final Context context = getApplicationContext();

        if ("com.s8.launcher.ACTION_NOTIFICATION_TOOLBAR".equals(action)) {
            // A missing extra gives -1, which falls to the default branch and does nothing.
            final int operation = intent.getIntExtra("extra_tools_notify_operation", -1);
            switch (operation) {
            // Builds the toolbar from scratch. It creates the builder and RemoteViews, fills the
            // slots, registers for connectivity changes only if a Wi-Fi slot exists, seeds the
            // torch and data flags, and finally posts through refreshViews.
            case 8: // 显示通知栏工具条
                // 创建NotificationManager对象
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // 创建NotificationCompat.Builder对象构造指定的状态栏对象
                builder = new NotificationCompat.Builder(getApplicationContext(), LauncherService.toolbarChannel(this));
                builder.setAutoCancel(true);
                // Ongoing keeps the toolbar from being swiped away.
                builder.setOngoing(true);
                builder.setContentText("Hello");
                builder.setContentTitle("Notification");
                builder.setSmallIcon(R.drawable.notification_toolbar_samll_icon);
                builder.setWhen(System.currentTimeMillis());

                String toolbarValue = SettingData.getNotificationToolbarMore(getApplicationContext());
                remoteViews = new RemoteViews(this.getPackageName(), R.layout.notify_tools);
                ArrayList<ToolInfo> items = new ArrayList<ToolInfo>();
                this.buildItems(toolbarValue, items);
                this.bindItems(items);
                builder.setContent(remoteViews);

                // A rebuild drops the registration of the build before, so each change is
                // delivered once.
                try {
                    unregisterReceiver(connectivityReceiver);
                } catch (IllegalArgumentException e) {
                }
                if (wifiIconIds.size() > 0) {
                    registerReceiver(connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
                    registerReceiver(connectivityReceiver, new IntentFilter("con.kk.launcher.ACTION_MOBILE_STATE"));
                }

                // The torch reads as on only if this service already holds an open camera in torch
                // mode. A fresh service has no camera, so the flag starts false.
                if (flashIconIds.size() > 0) {
                    boolean flashMod = false;
                    PackageManager pm = getPackageManager();
                    if (pm.hasSystemFeature("android.hardware.camera.flash")) {
                        if (camera != null) {
                            Camera.Parameters parameter = camera.getParameters();
                            if (parameter != null) {
                                String flashMode = parameter.getFlashMode();
                                if (Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode)) {
                                    flashMod = true;
                                }
                            }
                        }
                    }
                    flashOn = flashMod;
                }

                if (networkIconIds.size() > 0) {
                    mobileOn = isMobileDataOn();
                }

                refreshViews();
                break;
            case 9: // 停止服务
                this.stopSelf();
                break;
            case 0: // 加速
                collapseStatusBar(context);
                new CleanTask(this).execute(new Integer[0]);
                break;
            case 5: // 全部应用
                Intent launcher = new Intent(context, Launcher.class);
                launcher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launcher.putExtra("EXTRA_IS_START_ALL_APPS", true);
                this.startActivity(launcher);
                // Send broadcast open apps drawer
                Intent i = new Intent("com.s8.launcher.ACTION_ALL_APPS");
                this.sendBroadcast(i);
                collapseStatusBar(context);
                break;
            // Wi-Fi is toggled from the cached flag, so the request sent to WifiManager is always
            // the opposite of what the icon last showed.
            case 2: // WiFi开关
                wifiOn = !wifiOn;
                WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
                wifiManager.setWifiEnabled(wifiOn);
                refreshViews();
                break;
            case 3: // 移动数据开关
                // Like Wi-Fi, this flips the cached flag and asks AppUtil to apply the new state.
                mobileOn = !mobileOn;
                AppUtil.setMobileConnected(context, mobileOn);
                refreshViews();
                break;
            // Toggling the torch needs the camera-flash feature. Turning it on opens the camera if
            // needed, sets torch mode and starts a preview. Turning it off stops the preview and
            // releases the camera.
            case 4: // 手电筒开关
                boolean support = false;
                PackageManager pm = getPackageManager();
                if (pm.hasSystemFeature("android.hardware.camera.flash")) {
                    support = true;
                }
                if (support) {
                    try {
                        if (flashOn == true) {
                            camera.stopPreview();
                            camera.release();
                            camera = null;
                            flashOn = false;
                        } else {
                            if (camera == null) {
                                camera = Camera.open();
                            }
                            Camera.Parameters parameter = camera.getParameters();
                            parameter.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                            camera.setParameters(parameter);
                            camera.startPreview();
                            flashOn = true;
                        }
                        refreshViews();
                    } catch (Exception e) {
                        // On any failure the camera is released and the flag is reset, so the next
                        // tap starts from a closed camera.
                        if (camera != null) {
                            camera.stopPreview();
                            camera.release();
                            camera = null;
                            flashOn = false;
                        }
                    }
                }
                // This refresh also runs on devices without a flash and after a failure, so the
                // icon always matches flashOn.
                refreshViews();
                break;
            case 10: // 打开自定义应用
                collapseStatusBar(context);
                // The flattened component was attached to this slot's PendingIntent by bindItems.
                // Launch errors are ignored.
                String component = intent.getStringExtra("extra_tools_notify_com");
                Intent customIntent = new Intent(Intent.ACTION_MAIN);
                customIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                customIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                customIntent.setComponent(ComponentName.unflattenFromString(component));
                try {
                    getApplicationContext().startActivity(customIntent);
                } catch (Exception e) {
                }
                break;
            case 1: // 更多
                collapseStatusBar(context);
                NotificationToolbarMoreActivity.start(context);
                break;
            default:
                break;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // The notification, the connectivity receiver and the camera are cleaned up only if
        // operation 8 ever ran, since builder is set only there.
        if (builder != null) {
            notificationManager.cancel(notificationId);
            try {
                unregisterReceiver(connectivityReceiver);
            } catch (IllegalArgumentException e) {
            }

            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        }

        super.onDestroy();
    }
}
