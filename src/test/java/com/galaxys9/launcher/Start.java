package com.galaxys9.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): starts one component of the app as Android would, lets the loopers run,
 * prints the texts on screen and writes target/start.png.
 * -Dcomponent=class (an activity, service or receiver), -Daction=intent action, -Dapps=file of installed apps,
 * -Dlocation=lat,lon the device's location fix, -Dweather=folder of the local weather server's answers,
 * -Dbattery=level the device charging at that level with its screen off.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Device.installApps(System.getProperty("apps"));
        if (!Boolean.getBoolean("welcome")) {
            com.s8.launcher.setting.data.SettingData.setIsFirstRunWelcome(context, false);
        }
        if (System.getProperty("location") != null) {
            String[] latLon = System.getProperty("location").split(",");
            LocationClient.fix = new BDLocation();
            LocationClient.fix.setLatitude(Double.parseDouble(latLon[0]));
            LocationClient.fix.setLongitude(Double.parseDouble(latLon[1]));
        }
        if (System.getProperty("battery") != null) {
            shadowOf(context.getSystemService(android.os.PowerManager.class)).setIsInteractive(false);
            context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("scale", 100)
                    .putExtra("level", Integer.parseInt(System.getProperty("battery"))).putExtra("plugged", 1)
                    .putExtra("status", android.os.BatteryManager.BATTERY_STATUS_CHARGING));
        }
        WeatherServer weather = System.getProperty("weather") == null ? null : new WeatherServer(System.getProperty("weather"));
        String name = System.getProperty("component", "com.s8.launcher.Launcher");
        Class<?> type = Class.forName(name);
        Intent intent = new Intent(System.getProperty("action", Intent.ACTION_MAIN));
        intent.setComponent(new ComponentName(context, name));
        if (Activity.class.isAssignableFrom(type)) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup();
        } else if (Service.class.isAssignableFrom(type)) {
            Robolectric.buildService(type.asSubclass(Service.class), intent).create().startCommand(0, 1);
        } else {
            context.sendBroadcast(intent);
        }
        idle();
        String tap = System.getProperty("tap");
        if (tap != null && !tap.isEmpty()) {
            int id = context.getResources().getIdentifier(tap, "id", context.getPackageName());
            for (View root : roots()) {
                View view = root.findViewById(id);
                if (view != null) {
                    view.performClick();
                    break;
                }
            }
            idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        show();
        if (weather != null) {
            weather.stop();
        }
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    private static List<View> roots() {
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String root : global.getViewRootNames()) {
            roots.add(global.getRootView(root));
        }
        roots.sort(Comparator.comparingInt(root -> ((WindowManager.LayoutParams) root.getLayoutParams()).type));
        return roots;
    }

    /** Prints the texts of every window and draws the windows, the lowest layer first, into one PNG. */
    private static void show() throws Exception {
        List<View> roots = roots();
        int width = 0;
        int height = 0;
        for (View root : roots) {
            width = Math.max(width, root.getWidth());
            height = Math.max(height, root.getHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.DKGRAY);
        for (View root : roots) {
            System.out.println("== window " + root.getClass().getSimpleName());
            printTexts(root);
            canvas.save();
            canvas.translate((width - root.getWidth()) / 2f, (height - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restore();
        }
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view.getContentDescription() != null && !(view instanceof ViewGroup)) {
            System.out.println("[" + view.getContentDescription() + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
