package com.s8.launcher.setting.pref;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** The drawer's layout and sorting settings: DrawerSortPreference as a screen of its own. */
public class DrawerSortingPrefActivity extends Activity {
    public static void startDrawerSortingPreActivity(Context context) {
        Intent intent = new Intent(context, DrawerSortingPrefActivity.class);
        context.startActivity(context instanceof Activity ? intent : intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(android.R.id.content, new DrawerSortPreference()).commit();
        }
        getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onNavigateUp() {
        finish();
        return true;
    }
}
