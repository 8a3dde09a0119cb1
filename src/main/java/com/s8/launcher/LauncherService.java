/*
 * Runs the launcher's background work, dispatched on the start intent's action: toolbar
 * notification operations read from an int extra, sidebar start and stop chosen by the intent's
 * flags value, and a keep-alive mode. The toolbar path turns a semicolon-separated setting into
 * slots of a RemoteViews notification and records which image views show Wi-Fi, mobile data and
 * torch. updataNotification then swaps those icons and re-posts the notification whenever a tap or
 * a broadcast changes state. Three booleans track which features are active, and the service stops
 * itself once a request leaves all three false.
 */
package com.s8.launcher;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.galaxys9.launcher.R;
import com.s8.http.EventLogger;
import com.s8.launcher.compat.LauncherActivityInfoCompat;
import com.s8.launcher.compat.LauncherAppsCompat;
import com.s8.launcher.compat.UserHandleCompat;
import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.util.AppUtil;
import com.s8.notificationtoolbar.NotificationToolbarMoreActivity;
import com.s8.sidebar.SidebarConfig;
import com.s8.sidebar.SidebarManager;
import com.s8.sidebar.keepalive.KeepAliveHandler;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class LauncherService extends Service {

	public static int count = 49;
	/**
	 * Shared by notify in updataNotification and cancel in operation 101, so every post replaces
	 * the one toolbar entry and one cancel removes it.
	 */
	private static int NOTIFI_ID = 110;// 通知的id
	/**
	 * Both stay null until a sidebar start request (flags 300) creates them.
	 */
	SidebarManager mManager;
	SidebarConfig mConfiguration;
	static boolean DEBUG = false;
	/**
	 * Set on the first sidebar start; onConfigurationChanged refreshes the sidebar only when it is
	 * set.
	 */
	private static boolean mIsRunning;
	private RecentsReceiver mReceiver;
	private SharedPreferences mPrefs;
	private SharedPreferences.OnSharedPreferenceChangeListener mPrefsListener;
	/**
	 * Held open only while the torch is lit through openOrCloseLight; null otherwise.
	 */
	private Camera camera;
	private boolean isOpenFlashLight;
	private KeepAliveHandler mKeephandler;
	private NotificationManager mNotificationManager;
	private NotificationCompat.Builder mNotifyBuilder;
	private RemoteViews mRemoteView;

	/**
	 * The three feature flags; onStartCommand stops the service when a request leaves all of them
	 * false.
	 */
	private boolean notiRunning = false;
	private boolean switchRunning = false;
	private boolean liveRunning = false;

	/**
	 * Cached switch states used to pick icons. Taps flip them first, and wifiAndDataObserver later
	 * overwrites them from the system's reported state.
	 */
	boolean mIsConnectWiFi;
	boolean mIsConnectMoblie;
	/**
	 * Image view ids of the slots showing each kind of switch. initToolInfoList fills them,
	 * updataNotification reads them, and operation 101 clears them.
	 */
	private ArrayList<Integer> mWifiImageViewIdList = new ArrayList<Integer>();
	private ArrayList<Integer> mDataImageViewIdList = new ArrayList<Integer>();
	private ArrayList<Integer> mTorchImageViewIdList = new ArrayList<Integer>();
	boolean isShowHandle = true;

	@Override
	public IBinder onBind(Intent intent) {
		// Returns null because the service is only started with intents and never bound.
		return null;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Hides the sidebar overlay if it is showing. Any exception is ignored, including the case
		// where the sidebar was never started and mManager is null.
		try {
			if (mManager.isVisible())
				mReceiver.hide();
		} catch (Exception e) {

		}
		if (mIsRunning && mManager != null) {
			mManager.refresh();
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Starts keep-alive once at creation. Most later requests call start again on the same
		// handler.
		if (mKeephandler == null) {
			mKeephandler = new KeepAliveHandler(this);
			mKeephandler.start(this);
		}

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent, which the system passes when it restarts a sticky service, changes
		// nothing and only returns the default mode.
		if (intent != null) {

			// The op code for sidebar and keep-alive requests travels in the intent's flags field,
			// not in an extra.
			int whatCode = intent.getFlags();
			String intentString = intent.getAction();

			if ("com.s8.launcher.ACTION_NOTIFICATION_TOOLBAR".equals(intentString)) {
				// A missing extra reads as -1 and falls through to default.
				switch (intent.getIntExtra(
						"extra_tools_notify_operation", -1)) {
				case 0:
					umengMobclickAgent("CLEAN");
					closeSatusBar(getApplicationContext());
					new CleanTask(this).execute();
					break;

				case 1:
					umengMobclickAgent("MORE");
					closeSatusBar(getApplicationContext());
					NotificationToolbarMoreActivity
							.start(getApplicationContext());

					break;

				case 2:
					umengMobclickAgent("WIFI");
					// Flips the cached state and asks WifiManager to match it, so the icon changes
					// at once. The connectivity broadcast corrects the state if the switch does
					// not take effect.
					mIsConnectWiFi = !mIsConnectWiFi;
					WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
					wifi.setWifiEnabled(mIsConnectWiFi);
					updataNotification();
					break;
				case 3:
					umengMobclickAgent("DATA");
					mIsConnectMoblie = !mIsConnectMoblie;
					AppUtil.setMobileConnected(getApplicationContext(),
							mIsConnectMoblie);
					updataNotification();
					break;
				case 4:
					umengMobclickAgent("TORCH");
					// On success openOrCloseLight already re-posts. This second call also repaints
					// the icon after a failed toggle has reset the torch to off.
					openOrCloseLight();
					updataNotification();
					break;
				case 5:
					umengMobclickAgent("ALL_APPS");
					Intent allAppsIntent = new Intent(getApplicationContext(),
							Launcher.class);
					allAppsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// Tells Launcher to open straight into the all-apps view.
					allAppsIntent.putExtra("EXTRA_IS_START_ALL_APPS", true);
					startActivity(allAppsIntent);
					sendBroadcast(new Intent(
							"com.s8.launcher.ACTION_ALL_APPS"));
					closeSatusBar(getApplicationContext());
					break;
				case 10:
					umengMobclickAgent("APP");
					closeSatusBar(getApplicationContext());
					// A flattened component name that initRemoteView attaches only to op 10 slots.
					// A failed launch, for example of an app that has since been removed, is
					// swallowed.
					String com = intent
							.getStringExtra("extra_tools_notify_com");
					Intent shorIntent = new Intent(Intent.ACTION_MAIN);
					shorIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					shorIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					shorIntent.setComponent(ComponentName
							.unflattenFromString(com));
					try {
						getApplicationContext().startActivity(shorIntent);
					} catch (Exception e) {

					}

					break;
				case 100:
					// Builds or rebuilds the whole toolbar, so a repeated 100 after a settings
					// change replaces the slot layout.
					mNotificationManager = (NotificationManager) this
							.getSystemService(Context.NOTIFICATION_SERVICE);

					mNotifyBuilder = new NotificationCompat.Builder(
							getApplicationContext(), toolbarChannel(this));
					// 点击通知后自动取消
					mNotifyBuilder.setAutoCancel(true);
					// 不可手动滑动对应的条目消除这个通知
					mNotifyBuilder.setOngoing(true);// 设置为用户不可删除
					mNotifyBuilder.setContentText("Hello");
					mNotifyBuilder.setContentTitle("Notification");

					mNotifyBuilder
							.setSmallIcon(R.drawable.notification_toolbar_samll_icon);
					mNotifyBuilder.setWhen(System.currentTimeMillis());

					// Entries are tab tags or flattened component names, separated by ';'.
					String toolbarsMore = SettingData
							.getNotificationToolbarMore(getApplicationContext());

					mRemoteView = new RemoteViews(getPackageName(),
							R.layout.notify_tools);

					ArrayList<ToolInfo> toolinfoList = new ArrayList<ToolInfo>();
					// The order is required: initToolInfoList fills the id lists before
					// initRemoteView binds the views and before the checks below read the list
					// sizes.
					initToolInfoList(toolbarsMore, toolinfoList);
					initRemoteView(toolinfoList);

					mNotifyBuilder.setContent(mRemoteView);

					// A rebuild drops the registration of the build before, so each change is
					// delivered once.
					try {
						unregisterReceiver(wifiAndDataObserver);
					} catch (Exception e) {
					}
					// The connectivity receiver is registered only when a Wi-Fi slot is shown,
					// once for each of the two actions.
					if (mWifiImageViewIdList.size() > 0) {
						try {
							registerReceiver(
									wifiAndDataObserver,
									new IntentFilter(
											ConnectivityManager.CONNECTIVITY_ACTION));
						} catch (Exception e) {
						}
						// kk 移动数据状态监听
						try {
							registerReceiver(wifiAndDataObserver,
									new IntentFilter(
											"con.kk.launcher.ACTION_MOBILE_STATE"));
						} catch (Exception e) {

						}
					}
					// Reads the current torch and mobile data state so the first paint matches the
					// device.
					if (mTorchImageViewIdList.size() > 0) {
						isOpenFlashLight = isOpenLight();
					}
					if (mDataImageViewIdList.size() > 0) {
						mIsConnectMoblie = isConnectMobile();
					}

					updataNotification();
					notiRunning = true;

					if (mKeephandler == null) {
						mKeephandler = new KeepAliveHandler(this);
					}
					mKeephandler.start(this);
					break;
				case 101:
					// Toggling the light off here releases the camera. It runs before the cancel,
					// as it posts the toolbar once more.
					if (isOpenFlashLight) {
						openOrCloseLight();
					}
					// Stays null if the toolbar was never shown, so cancelling is skipped.
					if (mNotificationManager != null) {
						mNotificationManager.cancel(NOTIFI_ID);
					}

					if (wifiAndDataObserver != null) {
						try {
							unregisterReceiver(wifiAndDataObserver);
						} catch (Exception e) {
						}
					}

					// Emptying the lists makes later updataNotification calls change no icons
					// until the toolbar is built again.
					if (mWifiImageViewIdList != null) {
						mWifiImageViewIdList.clear();
						mDataImageViewIdList.clear();
						mTorchImageViewIdList.clear();
					}

					notiRunning = false;
					if (mKeephandler == null) {
						mKeephandler = new KeepAliveHandler(this);
					}
					mKeephandler.start(this);
					break;

				default:
					break;
				}
			} else if (intentString.equals("com.s8.launcher.LauncherService.ACTION_SIDEBAR")) {

				switch (whatCode) {
				case 300:

					// The guard stops a repeated 300 from registering the receiver and preference
					// listener a second time.
					if (!switchRunning) {
						mConfiguration = SidebarConfig.from(this);
						mManager = new SidebarManager(this);
						mReceiver = new RecentsReceiver(this);

						IntentFilter filter = new IntentFilter();
						filter.addAction("com.s8.launcher.toucher.ACTION_SHOW_OVERLAY");
						filter.addAction("com.s8.launcher.toucher.ACTION_HIDE_OVERLAY");
						filter.addAction("com.s8.launcher.toucher.ACTION_HANDLE_HIDE");
						filter.addAction("com.s8.launcher.toucher.ACTION_HANDLE_SHOW");
						filter.addAction("com.s8.launcher.toucher.ACTION_TOGGLE_OVERLAY");
						filter.addAction(Intent.ACTION_SHUTDOWN);
						filter.addAction(Intent.ACTION_SCREEN_OFF);
						registerReceiver(mReceiver, filter);

						mPrefs = PreferenceManager
								.getDefaultSharedPreferences(this);
						// Called with a null key before the listener exists, so the initial
						// configuration load does not depend on a preference change.
						updatePrefs(LauncherService.this, mPrefs, null);

						mPrefsListener = new PrefsChangeListener(this);
						mPrefs.registerOnSharedPreferenceChangeListener(mPrefsListener);

						mIsRunning = true;
						switchRunning = true;

					}
					if (mKeephandler == null) {

						mKeephandler = new KeepAliveHandler(this);
					}
					mKeephandler.start(this);

					break;
				case 301:
					// Only tears down state created by a start. Repeated 301 requests just restart
					// keep-alive.
					if (switchRunning) {
						if (mReceiver != null) {
							try {
								unregisterReceiver(mReceiver);
							} catch (Exception e) {
							}
						}
						if (mManager != null) {
							mManager.stop();
							mManager.destroy();
							mPrefs.unregisterOnSharedPreferenceChangeListener(mPrefsListener);
						}
						switchRunning = false;
					}

					if (mKeephandler == null) {

						mKeephandler = new KeepAliveHandler(this);
					}
					mKeephandler.start(this);
					break;

				default:
					break;
				}

			} else if (intentString.equals("com.s8.launcher.LauncherService.ACTION_NOT_BE_KILL")) {
				switch (whatCode) {
				case 200:
					// Below API 18 the service is promoted to the foreground with an empty
					// notification. Returning START_STICKY here skips the stop check below.
					if (Build.VERSION.SDK_INT < 18) {
						startForeground(42, new Notification());
					}
					liveRunning = true;
					return START_STICKY;
				case 201:
					// Leaves the foreground state and removes its notification. The stop check
					// below may then end the service.
					stopForeground(true);
					liveRunning = false;
					break;

				default:
					break;
				}
			}
			Log.e(">>>>>>>>>>>>>>>>>>" + intentString,
					"laucherservice的个数" + notiRunning + switchRunning + liveRunning);
			// Each completed request re-checks this, so whichever feature is switched off last
			// ends the service.
			if (!notiRunning && !switchRunning && !liveRunning) {
				stopSelf();
			}
		}
		// Returns the default start mode of Service.
		return super.onStartCommand(intent, flags, startId);
	}

	// 把配置文件赋值给mManagger
	public final void updatePrefs(Context context, SharedPreferences prefs,
			String key) {
		// Loads the configuration before mManager.update so the manager reads fresh values. The
		// key is null on the initial load.
		mConfiguration.load(context, prefs);
		mManager.update(key);
	}

	/**
	 * 关闭状态栏
	 */
	private static void closeSatusBar(Context context) {
		// Collapses the notification shade through the hidden StatusBarManager via reflection. It
		// tries the newer collapsePanels name first, then the older collapse, and prints the trace
		// only if both fail.
		try {
			Class<?> statusbarManager = Class
					.forName("android.app.StatusBarManager");
			Object statusBarService = context.getSystemService("statusbar");
			Method collapse = statusbarManager.getMethod("collapsePanels");
			collapse.setAccessible(true);
			collapse.invoke(statusBarService);
		} catch (Exception e) {
			try {
				Class<?> statusbarManager = Class
						.forName("android.app.StatusBarManager");
				Object statusBarService = context.getSystemService("statusbar");
				Method collapse = statusbarManager.getMethod("collapse");
				collapse.invoke(statusBarService);
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}

	/**
	 * 判断手动闪光灯是否打开
	 */
	private boolean isOpenLight() {
		// Reports on only when this service holds the camera and its flash mode is torch. A torch
		// lit by another app reads as off.
		boolean isOpen = false;
		if (getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA_FLASH)) {
			try {
				if (camera != null) {
					Camera.Parameters parameters = camera.getParameters();
					if (parameters != null) {
						String flashMode = parameters.getFlashMode();
						if (Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode)) {
							isOpen = true;
						}
					}
				}
			} catch (Exception e) {
				isOpen = false;
			}
		}
		return isOpen;
	}

	// 开关灯操作

	private void openOrCloseLight() {

		if (getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA_FLASH)) {
			SurfaceTexture mSurface;
			try {
				// Opens the camera lazily. Turning off therefore needs the camera that was held
				// since turning on.
				if (camera == null) {
					camera = Camera.open();
				}
				if (isOpenFlashLight) {
					// Stopping the preview and releasing the camera turns the torch off and frees
					// the camera for other apps.
					camera.stopPreview();
					camera.release();
					camera = null;
					isOpenFlashLight = false;
				} else {
					// Sets torch mode and starts a preview on a SurfaceTexture that is never
					// shown. The light stays on while the preview runs and the camera is held.
					Camera.Parameters parameters = camera.getParameters();
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
					camera.setParameters(parameters);

					mSurface = new SurfaceTexture(0);
					camera.setPreviewTexture(mSurface);

					camera.startPreview();
					isOpenFlashLight = true;
				}
				updataNotification();
			} catch (Exception e) {
				// Any failure releases the camera and resets the state to off. A RuntimeException,
				// which Camera.open throws when it cannot connect, also opens Launcher with the
				// check-camera action.
				if (camera != null) {
					camera.stopPreview();
					camera.release();
					camera = null;
					isOpenFlashLight = false;
				}
				if (e instanceof RuntimeException) {
					closeSatusBar(getApplicationContext());
					Intent starter = new Intent("com.s8.launcher.CHECK_ACMERA_ACTION");
					starter.setComponent(new ComponentName(
							getApplicationContext(), Launcher.class));
					starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(starter);
				}
			}
		}
	}

	/**
	 * 初始化viewId
	 */
	private void initRemoteView(ArrayList<ToolInfo> infolist) {

		// toolbar更多按钮

		mRemoteView.setOnClickPendingIntent(
				R.id.tools_notify_parent5,
				PendingIntent
						.getService(
								getApplicationContext(),
								1,
								toolbarIntent(getApplicationContext(), 1),
								PendingIntent.FLAG_UPDATE_CURRENT));

		// Each slot's PendingIntent uses the slot's parentId as its request code. PendingIntent
		// matching ignores extras, so a shared request code would let FLAG_UPDATE_CURRENT
		// overwrite one slot's operation with another's.
		for (ToolInfo toolInfo : infolist) {
			mRemoteView.setImageViewBitmap(toolInfo.imageId, toolInfo.bitmap);
			mRemoteView.setTextViewText(toolInfo.textId, toolInfo.title);
			// App slots (op 10) also carry their component string so operation 10 can launch that
			// app.
			if (toolInfo.notify != 10) {
				mRemoteView.setOnClickPendingIntent(
						toolInfo.parentId,
						PendingIntent
								.getService(
										getApplicationContext(),
										toolInfo.parentId,
										toolbarIntent(getApplicationContext(), toolInfo.notify),
										PendingIntent.FLAG_UPDATE_CURRENT));
			} else {
				mRemoteView.setOnClickPendingIntent(
						toolInfo.parentId,
						PendingIntent
								.getService(
										getApplicationContext(),
										toolInfo.parentId,
										toolbarIntent(getApplicationContext(), toolInfo.notify)
												.putExtra(
														"extra_tools_notify_com",
														toolInfo.tabStr),
										PendingIntent.FLAG_UPDATE_CURRENT));
			}

		}

	}

	private void initToolInfoList(String name, ArrayList<ToolInfo> infoList) {
		// Each entry maps by position to a slot. Indices 0 to 3 map to parent1 to parent4, and
		// index 4 maps to parent6, because parent5 is the fixed More button. For example, a
		// setting of three entries fills slots 1, 2 and 3. An index past 4 leaves all three ids at
		// 0.
		String toolString[] = name.split(";");
		// The lists are cleared because a rebuild must not keep ids from the previous layout.
		if (mWifiImageViewIdList == null) {
			mWifiImageViewIdList = new ArrayList<Integer>();
		} else {
			mWifiImageViewIdList.clear();
		}
		if (mDataImageViewIdList == null) {
			mDataImageViewIdList = new ArrayList<Integer>();
		} else {
			mDataImageViewIdList.clear();
		}
		if (mTorchImageViewIdList == null) {
			mTorchImageViewIdList = new ArrayList<Integer>();
		} else {
			mTorchImageViewIdList.clear();
		}
		ToolInfo toolInfo = null;

		Resources resources = getApplicationContext().getResources();
		LauncherModel model = LauncherAppState.getInstance().getModel();
		PackageManager pManager = getApplicationContext().getPackageManager();

		// 默认5个toolbars
		for (int i = 0; i < toolString.length; i++) {
			int parentId = 0;
			int imageId = 0;
			int textId = 0;

			if (i == 0) {
				parentId = R.id.tools_notify_parent1;
				imageId = R.id.tools_notify_image1;
				textId = R.id.tools_notify_text1;
			} else if (i == 1) {
				parentId = R.id.tools_notify_parent2;
				imageId = R.id.tools_notify_image2;
				textId = R.id.tools_notify_text2;
			} else if (i == 2) {
				parentId = R.id.tools_notify_parent3;
				imageId = R.id.tools_notify_image3;
				textId = R.id.tools_notify_text3;
			} else if (i == 3) {
				parentId = R.id.tools_notify_parent4;
				imageId = R.id.tools_notify_image4;
				textId = R.id.tools_notify_text4;
			} else if (i == 4) {
				parentId = R.id.tools_notify_parent6;
				imageId = R.id.tools_notify_image6;
				textId = R.id.tools_notify_text6;
			}

			// Reset on each pass so an entry that fails to resolve adds nothing instead of
			// repeating the previous slot.
			toolInfo = null;

			if (TextUtils
					.equals(toolString[i], NotificationToolbarMoreActivity.TAB_ALL_APPS_TAG)) {

				toolInfo = new ToolInfo(
						this,
						((BitmapDrawable) resources
								.getDrawable(R.drawable.tool_app)).getBitmap(),
						resources.getString(R.string.switch_all_apps),
						5,
						toolString[i], parentId, imageId, textId);

			} else if (TextUtils.equals(toolString[i],
					NotificationToolbarMoreActivity.TAB_WIFI_TAG)) {

				toolInfo = new ToolInfo(this,
						((BitmapDrawable) resources
								.getDrawable(R.drawable.switch_wifi_off))
								.getBitmap(), resources
								.getString(R.string.switcher_wifi),
						2,
						toolString[i], parentId, imageId, textId);

				// Records this slot's image view so updataNotification can swap the Wi-Fi on and
				// off icons.
				mWifiImageViewIdList.add(imageId);

			} else if (TextUtils.equals(toolString[i],
					NotificationToolbarMoreActivity.TAB_DATA_TAG)) {

				toolInfo = new ToolInfo(this,
						((BitmapDrawable) resources
								.getDrawable(R.drawable.switch_network_off))
								.getBitmap(), resources
								.getString(R.string.switch_apnswitch),
						3,
						toolString[i], parentId, imageId, textId);
				mDataImageViewIdList.add(imageId);

			} else if (TextUtils.equals(toolString[i],
					NotificationToolbarMoreActivity.TAB_TORCH_TAG)) {

				toolInfo = new ToolInfo(this,
						((BitmapDrawable) resources
								.getDrawable(R.drawable.switch_flash_light_state_off))
								.getBitmap(), resources
								.getString(R.string.switch_torch),
						4,
						toolString[i], parentId, imageId, textId);
				mTorchImageViewIdList.add(imageId);

			} else if (TextUtils.equals(toolString[i],
					NotificationToolbarMoreActivity.TAB_BOOST_TAG)) {

				toolInfo = new ToolInfo(
						this,
						((BitmapDrawable) resources
								.getDrawable(R.drawable.notification_toolbar_clean_large_icon))
								.getBitmap(), resources
								.getString(R.string.switch_boost),
						0,
						toolString[i], parentId, imageId, textId);

			} else {
				// Any other entry is treated as a flattened component and resolved for the current
				// user to get its icon and label. Any failure drops the entry, and its slot keeps
				// the layout's own content.
				try {
					ComponentName componentName = ComponentName
							.unflattenFromString(toolString[i]);
					Intent intent = new Intent();
					intent.setComponent(componentName);

					LauncherActivityInfoCompat resolveInfo = LauncherAppsCompat.getInstance(this)
							.resolveActivity(intent, UserHandleCompat.myUserHandle());
					AppInfo appInfo = new AppInfo(resolveInfo,
							model.mIconCache);

					toolInfo = new ToolInfo(this, appInfo.iconBitmap,
							appInfo.title.toString(),
							10,
							toolString[i], parentId, imageId, textId);
				} catch (Exception e) {
					toolInfo = null;
				}

			}
			// Only resolved entries reach initRemoteView. A dropped entry still uses up its slot
			// position.
			if (toolInfo != null) {
				infoList.add(toolInfo);
			}
		}
	}

	/**
	 * 广播接受者 wifi/data/网络连接状态
	 */
	private BroadcastReceiver wifiAndDataObserver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			// The mobile-state action carries the new data state directly. Any other action
			// re-reads Wi-Fi from ConnectivityManager and re-queries the data setting. Exceptions,
			// such as a null NetworkInfo, are ignored.
			if (intent != null) {
				final String action = intent.getAction();
				if (action != null) {
					if ("con.kk.launcher.ACTION_MOBILE_STATE"
							.equals(action)) {
						mIsConnectMoblie = intent.getBooleanExtra(
								"mobile_state", false);
						updataNotification();
						return;
					}
					try {
						ConnectivityManager manager = (ConnectivityManager) context
								.getSystemService(Context.CONNECTIVITY_SERVICE);
						manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
						NetworkInfo wifi = manager
								.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

						mIsConnectWiFi = wifi.isConnectedOrConnecting();
						mIsConnectMoblie = isConnectMobile();

						updataNotification();
					} catch (Exception e) {
					}
				}
			}
		}
	};

	// 更新toolbar图标
	public final void updataNotification() {
		// Returns without posting when the toolbar has never been built. Each list is repainted
		// with the on or off icon for its cached state.
		if (mRemoteView != null) {
			for (int i = 0; i < mTorchImageViewIdList.size(); i++) {

				if (isOpenFlashLight) {
					mRemoteView.setImageViewResource(
							mTorchImageViewIdList.get(i),
							R.drawable.switch_flash_light_state_on);
				} else {
					mRemoteView.setImageViewResource(
							mTorchImageViewIdList.get(i),
							R.drawable.switch_flash_light_state_off);
				}
			}

			for (int i = 0; i < mDataImageViewIdList.size(); i++) {

				if (mIsConnectMoblie) {
					mRemoteView.setImageViewResource(
							mDataImageViewIdList.get(i),
							R.drawable.switch_network_on);
				} else {
					mRemoteView.setImageViewResource(
							mDataImageViewIdList.get(i),
							R.drawable.switch_network_off);
				}

			}

			for (int i = 0; i < mWifiImageViewIdList.size(); i++) {

				if (mIsConnectWiFi) {
					mRemoteView.setImageViewResource(
							mWifiImageViewIdList.get(i),
							R.drawable.switch_wifi_on);
				} else {
					mRemoteView.setImageViewResource(
							mWifiImageViewIdList.get(i),
							R.drawable.switch_wifi_off);
				}

			}
		} else {
			return;
		}

		try {
			// Re-posting under the same id replaces the shown toolbar with the updated
			// RemoteViews. Failures from the notification manager are ignored.
			mNotificationManager.notify(NOTIFI_ID, mNotifyBuilder.build());
		} catch (Exception e) {
		}
	}

	/**
	 * 友盟的数据统计
	 */
	private void umengMobclickAgent(String string) {
		// Logs the tapped toolbar operation label under a single event name.
		EventLogger.logEvent(getApplicationContext(), "click_notification_toolbar_type", string);
	}

	/**
	 * 判断手机移动数据是否开启
	 */
	public final boolean isConnectMobile() {
		// Returns false when the network operator name is empty, when the reflective call fails,
		// or below API 9. Otherwise it returns the hidden getMobileDataEnabled result parsed from
		// its string form.
		boolean isMoblieNetwork = false;
		TelephonyManager teleManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String operaterName = teleManager.getNetworkOperatorName();
		if (operaterName != null && operaterName.length() != 0) {
			if (Build.VERSION.SDK_INT >= 9) {
				ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
				Method method = null;
				try {
					Class<?> cm = manager.getClass();
					method = cm.getMethod("getMobileDataEnabled");
					Object result = method.invoke(manager);
					if (result != null) {
						isMoblieNetwork = Boolean.valueOf(result.toString())
								.booleanValue();
					}

				} catch (Exception e) {
					isMoblieNetwork = false;
					e.printStackTrace();
				}
			}
		}
		return isMoblieNetwork;
	}

	/** The intent that asks this service for an operation of the toolbar (100 show, 101 remove, a slot's op). */
	public static Intent toolbarIntent(Context context, int operation) {
		// An explicit intent to this service. onStartCommand matches its action and reads the
		// operation extra; initRemoteView builds every slot's tap target from it.
		return new Intent("com.s8.launcher.ACTION_NOTIFICATION_TOOLBAR", null, context, LauncherService.class)
				.putExtra("extra_tools_notify_operation", operation);
	}

	/**
	 * The notification channel of the toolbar, made on Android 8+ where a notification needs one;
	 * quiet, as the toolbar is re-posted on every change.
	 */
	public static String toolbarChannel(Context context) {
		// Creating the channel again on later calls is allowed and keeps the same id. Below API 26
		// only the id is returned, because the builder needs one there too.
		if (Build.VERSION.SDK_INT >= 26) {
			NotificationChannel channel = new NotificationChannel("notification_toolbar",
					context.getString(R.string.notification_toolbar_channel), NotificationManager.IMPORTANCE_LOW);
			((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
					.createNotificationChannel(channel);
		}
		return "notification_toolbar";
	}
}
