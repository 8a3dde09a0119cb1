/*
 * Hosts a two-page pager of ad recommendations, apps at index 0 and games at index 1, with a tab
 * bar kept in step. onCreate reads the launch extras, stores and refreshes an unlock key through
 * PrimeFeatures, creates both fragments and the adapter, and chooses the starting page. selectPage
 * keeps pager, tab bar and game loader visibility in line. The static openUrl first rewrites an
 * offer URL through a stored mapping. It then sends store links to the Play Store app when
 * installed and other links to the first activity that resolves them.
 */
package com.s8.ad;

import android.app.ActionBar;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.galtanix.model.AdItem;
import com.galaxys9.launcher.R;
import com.launcher.theme.store.ThemeTab;
import com.s8.launcher.Launcher;
import com.s8.launcher.util.OsUtil;
import com.s8.launcher.util.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class AdAppRecommendActivity extends FragmentActivity implements com.duapps.ad.offerwall.ui.TabSelectionProvider {
    private boolean batmobiAd = false;
    private int maxCount = 100;
    private String unlockKey = "";

    RecommendAdFragment recommendLoader;
    GameLoader gameLoader;
    ThemeTab tabBar;

    /**
     * Index of the shown page; the default 0 matches the apps tab selected when the activity is
     * not opened from a notification.
     */
    int currentPage;

    private AdPagerAdapter pagerAdapter;
    private ViewPager viewPager;

    private FragmentManager fragmentManager;

    /**
     * Returns the given list itself, unchanged.
     */
    public static ArrayList<AdItem> wrapList(ArrayList<AdItem> list) {
        return list;
    }

    public static void openUrl(Context context, String url) {
        final String offerUrl = url;

        HashMap<String,String> maps= new HashMap<String,String>();
        SharedPreferences prefs = context.getSharedPreferences(
                "store_pref_file", Context.MODE_MULTI_PROCESS);
        // Each entry of the "parse_url" set is "original;;replacement", and entries that split
        // into other than two parts are skipped. Example: "a;;b" maps a to b, so openUrl(ctx, "a")
        // opens b, while "a;;b;;c" is ignored.
        Set<String> parseUrl = prefs.getStringSet("parse_url", null);
        if(parseUrl != null) {
            for(String str : parseUrl) {
                String[] content = str.split(";;");
                if(content.length == 2) {
                    maps.put(content[0], content[1]);
                }
            }
        }

        // The lookup uses the original URL and happens once, so replacements are not chained.
        if (maps.containsKey(offerUrl)) {
            url = maps.get(offerUrl);
        }

        if (url.contains("play.google.com") || url.startsWith("market://")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            // Presence of the Play Store is tested through its launch intent; without it the
            // intent stays unbound so any handler of the link may open it.
            if (context.getPackageManager().getLaunchIntentForPackage("com.android.vending") != null) {
                intent.setPackage("com.android.vending");
            } else {
                intent.setPackage(null);
            }
            startIntentSafely(context, intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            List<ResolveInfo> list = context.getPackageManager()
                    .queryIntentActivities(intent, 0);
            // Pins the first resolved activity so no chooser appears; with no match the intent
            // stays implicit and startIntentSafely returns false.
            if(list.size() > 0) {
                ResolveInfo resolveInfo = list.get(0);
                ComponentName cn=new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                intent.setComponent(cn);
            }
            startIntentSafely(context, intent);
        }
    }

    /**
     * Tries a plain start first, and any exception, such as a context outside an activity needing
     * a new task, leads to one retry with FLAG_ACTIVITY_NEW_TASK. Only an
     * ActivityNotFoundException from that retry becomes false; other exceptions from the retry
     * propagate. openUrl ignores the result.
     */
    private static boolean startIntentSafely(Context context, Intent intent) {
        try {
            try {
                context.startActivity(intent);
                Launcher.setAppOpenAnimationIn(context);
            } catch (Exception e) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                Launcher.setAppOpenAnimationIn(context);
            }
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** The games page (the offer wall's games tab) asks which page shows. */
    @Override
    public int getCurrentTab() {
        return currentPage;
    }

    /**
     * Does nothing when the page is already shown or the pager does not exist yet, so a repeated
     * call with the same page does not re-notify the game loader, which is told it is visible only
     * for page 1.
     */
    protected final void selectPage(int page) {
        if (currentPage != page && viewPager != null) {
            currentPage = page;
            viewPager.setCurrentItem(currentPage);
            tabBar.selectTab(currentPage);
            gameLoader.onVisibleChanged(currentPage == 1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_tab_activity);
        Intent intent = getIntent();
        boolean fromNotification = false;
        // "extra_just_batmobiad" enables the bat source on the recommend fragment,
        // "extra_game_picks" starts on the games page, and "extra_unlock_key" is stored through
        // PrimeFeatures and then refreshed.
        if (intent != null && intent.getExtras() != null) {
            batmobiAd = intent.getExtras().getBoolean("extra_just_batmobiad", false);
            fromNotification = intent.getExtras().getBoolean("extra_game_picks", false);
            unlockKey = intent.getExtras().getString("extra_unlock_key", "");
            PrimeFeatures.setUnlockKey(getApplicationContext(), unlockKey);
            PrimeFeatures.refresh(getApplicationContext());
        }

        String processName = OsUtil.getProcessName(this, android.os.Process.myPid());
        TextUtils.equals(getPackageName(), processName);

        viewPager = (ViewPager) findViewById(R.id.viewpage);
        tabBar = (ThemeTab) findViewById(R.id.indicator_layout);
        tabBar.setVisibility(View.VISIBLE);

        recommendLoader = new RecommendAdFragment();
        recommendLoader.setBatEnabled(batmobiAd);
        gameLoader = new GameLoader();

        fragmentManager = getSupportFragmentManager();
        pagerAdapter = new AdPagerAdapter(this, fragmentManager);
        viewPager.setAdapter(pagerAdapter);
        tabBar.addTab(0, getString(R.string.app_picks_apps), new AppsTabListener(this));
        tabBar.addTab(1, getString(R.string.app_picks_games), new GamesTabListener(this));

        // The games start is set directly rather than through selectPage, so
        // gameLoader.onVisibleChanged is not called here.
        if (fromNotification) {
            tabBar.selectTab(1);
            currentPage = 1;
            viewPager.setCurrentItem(currentPage);
        } else {
            tabBar.selectTab(0);
        }

        // Added after the initial page is set, so that first selection does not reach the
        // listener.
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        ActionBar ab = getActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(false);
            UIUtil.setWindowStatusBarColor(getWindow(), getResources().getColor(R.color.setting_primary_color), ab.getHeight());
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stores the unlock key again on destroy, but only when one came with the launch intent.
        if (!TextUtils.isEmpty(unlockKey)) {
            PrimeFeatures.setUnlockKey(getApplicationContext(), unlockKey);
            PrimeFeatures.refresh(getApplicationContext());
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up button finishes the activity and still falls through to the base handler.
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.b.a.b.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.b.a.b.b(this);
    }

}
