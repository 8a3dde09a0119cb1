package com.s8.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.telephony.CellSignalStrength;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.galaxys9.launcher.Device;
import com.galaxys9.launcher.R;
import com.s8.launcher.setting.data.SettingData;

import java.util.Collections;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.SignalStrengthBuilder;

/** The desktop search bar, the status-bar clone, unread badges and eye protection, from the home screen's start. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenPartsTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreTheTimeZone() {
        TimeZone.setDefault(zone);
    }

    private void set(String key, boolean on) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, on).commit();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theSearchBarShowsAboveTheDesktopSearchesAndIsRemovedForGood() throws Exception {
        set("pref_desktop_show_search_bar", true);
        Launcher launcher = ModelTestUtil.startLauncher();
        View bar = launcher.findViewById(R.id.desktop_search_bar);
        assertNotNull(bar);
        assertEquals(context.getResources().getDimensionPixelSize(R.dimen.desktop_search_bar_height),
                ((ViewGroup.MarginLayoutParams) launcher.mWorkspace.getLayoutParams()).topMargin);
        // background 0, the rectangle in the style's colour, carries no time
        assertTrue(bar.getBackground() instanceof com.s8.launcher.setting.SearchDrawable);
        assertEquals(View.GONE, bar.findViewById(R.id.desktop_search_time).getVisibility());

        bar.performClick();
        assertEquals(Intent.ACTION_WEB_SEARCH, shadowOf(launcher).getNextStartedActivity().getAction());

        bar.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.material_dialog_positive).performClick();
        idle();
        assertNull(launcher.findViewById(R.id.desktop_search_bar));
        assertEquals(0, ((ViewGroup.MarginLayoutParams) launcher.mWorkspace.getLayoutParams()).topMargin);

        Launcher again = Robolectric.buildActivity(Launcher.class).setup().get();
        assertNull(again.findViewById(R.id.desktop_search_bar));
    }

    @Test
    public void theSearchBarOfBackgroundThreeShowsTheTimeOfEachMinute() throws Exception {
        set("pref_desktop_show_search_bar", true);
        SettingData.setSearchBarBg(context, 3);
        Launcher launcher = ModelTestUtil.startLauncher();
        TextView time = launcher.findViewById(R.id.desktop_search_time);
        assertEquals(View.VISIBLE, time.getVisibility());
        String before = time.getText().toString();
        assertFalse(before.isEmpty());

        // a minute later by the device's clock
        TimeZone.setDefault(new SimpleTimeZone(zone.getOffset(System.currentTimeMillis()) + 60000, "later"));
        context.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle();
        assertNotEquals(before, time.getText().toString());
    }

    @Test
    public void theStatusBarCloneShowsTheSignalAndTheNotifications() throws Exception {
        set("pref_desktop_transparent_status_bar_clone", true);
        TelephonyManager telephony = context.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setNetworkOperatorName("Carrier");
        Launcher launcher = ModelTestUtil.startLauncher();
        ImageView bars = launcher.findViewById(R.id.status_bar_phone);
        assertNotNull(bars);

        signal(telephony, -60);
        assertEquals(R.drawable.stat_sys_signal_4, shadowOf(bars.getDrawable()).getCreatedFromResId());
        signal(telephony, -105);
        assertEquals(R.drawable.stat_sys_signal_1, shadowOf(bars.getDrawable()).getCreatedFromResId());

        // a notification's icon joins the clone, and goes when its app opens
        ViewGroup icons = launcher.findViewById(R.id.status_bar_left);
        android.os.Bundle picture = new android.os.Bundle();
        picture.putParcelable("extra_notification_large_bitmap", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        context.sendBroadcast(notification("com.example.mail").putExtra("extra_notification", picture));
        idle();
        assertEquals(1, icons.getChildCount());
        context.sendBroadcast(notification("com.example.mail").putExtra("extra_notification_icon_clean", true));
        idle();
        assertEquals(0, icons.getChildCount());
    }

    /** The GSM signal at that strength in dBm. */
    private static void signal(TelephonyManager telephony, int rssi) {
        shadowOf(telephony).setSignalStrength(SignalStrengthBuilder.newBuilder().setCellSignalStrengths(
                Collections.<CellSignalStrength>singletonList(CellSignalStrengthGsmBuilder.newBuilder().setRssi(rssi)
                        .build())).build());
        idle();
    }

    private static Intent notification(String packageName) {
        return new Intent(Launcher.ACTION_CHANGE_NOTIFICATION).putExtra("extra_notification_package", packageName);
    }

    /** The call log's provider: calls with their type and whether they are new. */
    public static class CallLogProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY, type INTEGER, new INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query("calls", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            long id = db.insert("calls", null, values);
            getContext().getContentResolver().notifyChange(uri, null);
            return Uri.withAppendedPath(uri, String.valueOf(id));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            int count = db.update("calls", values, selection, args);
            getContext().getContentResolver().notifyChange(uri, null);
            return count;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    private static BubbleTextView icon(Launcher launcher, String title) {
        for (CellLayout layout : launcher.mWorkspace.getWorkspaceAndHotseatCellLayouts()) {
            ViewGroup items = layout.getShortcutsAndWidgets();
            for (int i = 0; i < items.getChildCount(); i++) {
                if (items.getChildAt(i) instanceof BubbleTextView
                        && title.contentEquals(((BubbleTextView) items.getChildAt(i)).getText())) {
                    return (BubbleTextView) items.getChildAt(i);
                }
            }
        }
        throw new AssertionError(title + " is not on the desktop");
    }

    private static Bitmap badge(BubbleTextView icon) throws ReflectiveOperationException {
        java.lang.reflect.Field field = BubbleTextView.class.getDeclaredField("mTopLeftCornerBitmap");
        field.setAccessible(true);
        return (Bitmap) field.get(icon);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theChosenPhoneAppShowsItsMissedCallsUntilTheyAreRead() throws Exception {
        Device.installApp("com.example.phone", ".Dialer", "Phone");
        Device.installApp("com.example.calls", ".Calls", "Calls");
        set("pref_desktop_show_notification", true);
        SettingData.setNotificationAppsPkg(context, "com.example.phone;com.example.phone.Dialer;Phone;",
                "pref_more_missed_call_count_string");
        shadowOf(context).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_SMS);
        Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
        for (int i = 0; i < 2; i++) {
            ContentValues call = new ContentValues();
            call.put(CallLog.Calls.TYPE, CallLog.Calls.MISSED_TYPE);
            call.put(CallLog.Calls.NEW, 1);
            context.getContentResolver().insert(CallLog.Calls.CONTENT_URI, call);
        }
        Launcher launcher = ModelTestUtil.startLauncher();
        Bitmap shown = badge(icon(launcher, "Phone"));
        assertNotNull(shown);
        assertTrue(shown.sameAs(Launcher.badge(launcher, 2)));
        assertFalse(shown.sameAs(Launcher.badge(launcher, 1)));

        // another app chosen in the settings: back on the home screen, the badge moves to it
        SettingData.setNotificationAppsPkg(context, "com.example.calls;com.example.calls.Calls;Calls;",
                "pref_more_missed_call_count_string");
        android.app.Instrumentation instrumentation =
                androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(launcher);
        instrumentation.callActivityOnResume(launcher);
        idle();
        assertNull(badge(icon(launcher, "Phone")));
        assertTrue(badge(icon(launcher, "Calls")).sameAs(Launcher.badge(launcher, 2)));

        ContentValues read = new ContentValues();
        read.put(CallLog.Calls.NEW, 0);
        context.getContentResolver().update(CallLog.Calls.CONTENT_URI, read, null, null);
        idle();
        assertNull(badge(icon(launcher, "Calls")));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anAppsNotificationsBadgeItsIconUntilItOpens() throws Exception {
        Device.installApp("com.example.mail", ".Inbox", "Mail");
        set("pref_desktop_show_notification", true);
        Launcher launcher = ModelTestUtil.startLauncher();
        BubbleTextView mail = icon(launcher, "Mail");
        Bitmap plain = ((FastBitmapDrawable) mail.getCompoundDrawables()[1]).getBitmap();

        context.sendBroadcast(notification("com.example.mail"));
        idle();
        Bitmap badged = ((FastBitmapDrawable) mail.getCompoundDrawables()[1]).getBitmap();
        assertFalse(badged.sameAs(plain));

        context.sendBroadcast(notification("com.example.mail").putExtra("extra_notification_icon_clean", true));
        idle();
        assertTrue(((FastBitmapDrawable) mail.getCompoundDrawables()[1]).getBitmap().sameAs(plain));
    }

    /** The eye-protection overlays in the app's windows. */
    private int overlays() {
        int count = 0;
        for (View view : ((ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(
                context.getSystemService(WindowManager.class))).getViews()) {
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type
                    == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void eyeProtectionShowsItsOverlayOnlyWithThePermission() throws Exception {
        ModelTestUtil.skipDefaultItems();
        ModelTestUtil.addLauncherShortcut("desktop_eye_protection", 0);
        SettingData.setEyeProtection(context, true);
        ShadowSettings.setCanDrawOverlays(true);
        Launcher launcher = ModelTestUtil.startLauncher();
        assertEquals(1, overlays());

        View shortcut = ModelTestUtil.desktopCell(launcher, 0);
        shortcut.performClick();
        idle();
        assertFalse(SettingData.getEyeProtection(context));
        assertEquals(0, overlays());

        ShadowSettings.setCanDrawOverlays(false);
        shortcut.performClick();
        idle();
        assertFalse(SettingData.getEyeProtection(context));
        assertEquals(0, overlays());
    }

    @Test
    public void aWidgetThatNamesAnAdvanceViewAdvancesWhileTheHomeScreenIsInFront() throws Exception {
        android.appwidget.AppWidgetProviderInfo provider = new android.appwidget.AppWidgetProviderInfo();
        provider.provider = new android.content.ComponentName("com.example.photos", "com.example.photos.Widget");
        provider.autoAdvanceViewId = 0x7f0a0001;
        shadowOf(android.appwidget.AppWidgetManager.getInstance(context)).addBoundWidget(7, provider);
        ModelTestUtil.skipDefaultItems();
        LauncherAppWidgetInfo widget = new LauncherAppWidgetInfo(7, provider.provider);
        widget.spanX = widget.spanY = 2;
        LauncherModel.addItemToDatabase(context, widget, -100L, 0, 0, 0);
        SettingData.setIsFirstRunWelcome(context, false);
        org.robolectric.android.controller.ActivityController<Launcher> controller =
                Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = controller.get();
        ModelTestUtil.waitFor(() -> launcher.mModel.isAllAppsLoaded());
        ModelTestUtil.flush();
        // the widget's pictures, as its app's views put them in
        android.widget.AdapterViewFlipper pictures = new android.widget.AdapterViewFlipper(launcher);
        pictures.setId(provider.autoAdvanceViewId);
        pictures.setAdapter(new android.widget.ArrayAdapter<>(launcher, android.R.layout.simple_list_item_1,
                new String[] {"first", "second", "third"}));
        ((ViewGroup) ModelTestUtil.desktopCell(launcher, 0)).addView(pictures);

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(21));
        assertEquals(1, pictures.getDisplayedChild());
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(40));
        assertEquals(1, pictures.getDisplayedChild());
    }
}
