package com.s8.launcher.util;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;

import com.galaxys9.launcher.R;
import com.s8.launcher.dialog.MaterialDialog;

import java.util.ArrayList;

public final class AppUtil {
    /** The purchase state of "ss_launcher_prime_key" as the purchase flow records it; unpaid until then. */
    private static final String KEY_PRIME = "ss_launcher_prime_key";

    public static boolean isPrimeUser(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_PRIME, false);
    }

    /** Shows the premium notice unless the user has bought prime; true when it was shown. */
    public static boolean showPremiumDialog(Context context, String featureKey) {
        if (isPrimeUser(context)) {
            return false;
        }
        new MaterialDialog(context).setTitle(R.string.premium_feature_title)
                .setMessage(R.string.premium_feature_msg).setPositiveButton(android.R.string.ok, null).show();
        return true;
    }

    /** True when the key app is installed, defines the key permission and is signed as this app. */
    public static boolean isInstallPaidApk(Context context, String keyPackage, String keyPermission) {
        PackageManager pm = context.getPackageManager();
        try {
            return keyPackage.equals(pm.getPermissionInfo(keyPermission, 0).packageName)
                    && pm.checkSignatures(context.getPackageName(), keyPackage) == PackageManager.SIGNATURE_MATCH;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The launcher's own action intent "<launcher package>://<name>/", started in a new task. */
    public static Intent getIntentURI(String launcherPackage, String name) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(launcherPackage + "://" + name + "/"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** getIntentURI as stored in the favorites table (toUri(0)). */
    public static String getIntentString(String launcherPackage, String name) {
        return getIntentURI(launcherPackage, name).toUri(0);
    }

    public static boolean isInstalledPackage(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Components of a saved list of flattened names, each followed by ';'. */
    public static ArrayList<ComponentName> getComponentNameList(String saved) {
        ArrayList<ComponentName> list = new ArrayList<>();
        if (saved != null) {
            for (String flat : saved.split(";")) {
                ComponentName component = ComponentName.unflattenFromString(flat);
                if (component != null) {
                    list.add(component);
                }
            }
        }
        return list;
    }

    public static void gotoGooglePlay(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /** Opens the app, behind the pattern when the app lock keeps it. */
    public static void openPackageWithAppLock(Context context, String packageName) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch == null) {
            return;
        }
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (com.s8.launcher.Launcher.isAppLock(context, launch.getComponent())) {
            com.s8.launcher.locker.UnlockPatternActivity.startUnlockActivity(context, 0, null, launch);
        } else {
            context.startActivity(launch);
        }
    }

    public static void openPackage(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** Mobile data through the hidden ConnectivityManager call; systems without it leave data as is. */
    public static void setMobileConnected(Context context, boolean enabled) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            ConnectivityManager.class.getMethod("setMobileDataEnabled", boolean.class).invoke(cm, enabled);
        } catch (Exception e) {
            Log.w("AppUtil", "mobile data cannot be switched: " + e);
        }
    }

    public static void startLiveWallpaper(Context context, Class<?> service) {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                .putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, service));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("AppUtil", "no live wallpaper picker");
        }
    }

    /** The settings' test switch: the ads' own prime flag, apart from the purchase state (KEY_PRIME). */
    public static void setAdPrime(Context context, boolean adPrime) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("ad_prime", adPrime).apply();
    }
}
