// Stand-in for the AppsFlyer ad-exchange SDK's helpers (com.appsflyer.adx.custom.Util): full-screen ads, a rating
// prompt and the store page. A full-screen ad fills only from INVENTORY, which a caller (a test, or the start
// command) put in, later on the main looper, and shows over the activity; a click opens its link. Without one it
// reports no fill.
package com.appsflyer.adx.custom;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class Util {
    /** The full-screen ads to fill from: each its title and its link. */
    public static final List<String[]> INVENTORY = new ArrayList<String[]>();

    public static void xyz_openFullscreenAdActivity(Activity activity) {
        xyz_openFullscreenAdActivity(activity, false);
    }

    public static void xyz_openFullscreenAdActivity(Activity activity, boolean force) {
        final String[] ad = INVENTORY.isEmpty() ? null : INVENTORY.get(0);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ad == null || activity.isFinishing()) {
                Log.d("adx", "full-screen ad: no fill");
                return;
            }
            Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            TextView view = new TextView(activity);
            view.setText(ad[0]);
            view.setTextSize(24);
            view.setGravity(Gravity.CENTER);
            view.setOnClickListener(v -> {
                dialog.dismiss();
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad[1])));
            });
            dialog.setContentView(view);
            dialog.show();
        });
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
