// Stand-in for the AppsFlyer ad-exchange SDK's helpers (com.appsflyer.adx.custom.Util): full-screen ads, a rating
// prompt and the store page. No ad inventory is ever put in here, so a full-screen ad reports no fill.
package com.appsflyer.adx.custom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public final class Util {
    public static void xyz_openFullscreenAdActivity(Activity activity) {
        xyz_openFullscreenAdActivity(activity, false);
    }

    public static void xyz_openFullscreenAdActivity(Activity activity, boolean force) {
        Log.d("adx", "full-screen ad: no fill");
    }

    public static void rateNow(Activity activity) {
        new AlertDialog.Builder(activity).setMessage("Enjoying the app? Rate it on the store.")
                .setPositiveButton("Rate", (dialog, which) -> openAppstore(activity))
                .setNegativeButton("Later", null).show();
    }

    public static void rateDialog(Activity activity) {
        rateNow(activity);
    }

    public static void openAppstore(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.d("adx", "no store app");
        }
    }
}
