/*
 * Shows a list of recommended apps that mixes native ads from the Bat SDK with offer apps from
 * MobiOfferService, leaving out any package that is already installed. onCreateView builds the
 * list and adapter and starts the Bat request with this fragment as the listener. When the Bat SDK
 * is not in use, it also fills the list from offer data right away. onAdLoadFinish puts the Bat
 * ads at the top with the offer apps directly after them, while onAdError falls back to offer apps
 * alone. Both callbacks first remove the entries they added last time, so repeated callbacks
 * replace entries instead of piling them up.
 */
package com.s8.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.batmobi.AdError;
import com.batmobi.BatNativeAd;
import com.batmobi.IAdListener;
import com.galtanix.model.AdItem;
import com.galtanix.model.AdManager;
import com.galtanix.model.MobiOfferService;
import com.facebook.ads.R;
import com.lib.ch.ChargingVersionService;
import com.s8.launcher.AppInfo;
import com.s8.launcher.Launcher;
import com.s8.launcher.LauncherAppState;
import com.s8.launcher.LauncherModel;
import com.s8.launcher.util.OsUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public final class RecommendAdFragment extends Fragment implements IAdListener, com.facebook.ads.ax {
    // Drops every item whose package is already installed (listed in the launcher or in the system launcher activities).
    public static void removeInstalledApps(Context context, List<AdItem> items) {
        // Nothing is removed when the context has no PackageManager.
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            // Package names are joined with ';' into one string, and each item is later kept or
            // dropped by a contains test on that string.
            StringBuffer installedPkgs = new StringBuffer();
            // Inside the launcher the in-memory all-apps list is read; any other context asks the
            // PackageManager for activities that answer MAIN with the LAUNCHER category.
            if ((context instanceof Launcher)) {
                LauncherModel model = LauncherAppState.getInstance().getModel();
                if ((model != null) && (model.mBgAllAppsList != null)) {
                    ArrayList<AppInfo> appInfos = model.mBgAllAppsList.data;
                    if (appInfos != null) {
                        for (int i = 0; i < appInfos.size(); i++) {
                            AppInfo info = appInfos.get(i);
                            if ((info.componentName != null) && (info.componentName.getPackageName() != null)) {
                                installedPkgs.append(info.componentName.getPackageName()).append(";");
                            }
                        }
                    }
                }
            } else {
                Intent intent = new Intent("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.LAUNCHER");
                List<ResolveInfo> infoList = pm.queryIntentActivities(intent, 0);
                for (ResolveInfo rinfo : infoList) {
                    if ((rinfo.activityInfo != null) && (rinfo.activityInfo.packageName != null)) {
                        installedPkgs.append(rinfo.activityInfo.packageName).append(";");
                    }
                }
            }
            String installedPkgsStr = ";" + installedPkgs;
            // Walking from the end keeps the positions of items not yet visited valid while items
            // are removed. Example: with three items where index 2 is installed, it is removed
            // first and indexes 1 and 0 are still checked.
            for (int i = items.size() - 1; i >= 0; i--) {
                AdItem item = items.get(i);
                // item.packageName must be non-null here, since String.contains throws on null;
                // every caller in this class catches any exception from this method.
                if (installedPkgsStr.contains(";".concat(item.packageName).concat(";"))) {
                    items.remove(item);
                }
            }
        }
    }

    public final void setBatEnabled(boolean enabled) {
        this.batEnabled = enabled;
    }

    /**
     * Click, close, show and Facebook callbacks leave the list unchanged.
     */
    @Override
    public final void onAdClicked() {
    }

    @Override
    public final void onAdClosed() {
    }

    @Override
    public final void onAdError(AdError error) {
        // Fallback when the Bat request fails: offer apps are shown only when
        // ChargingVersionService.isOtherAllowKKAd allows it, and otherwise the list stays as it
        // is.
        if (ChargingVersionService.isOtherAllowKKAd(this.appContext)) {
            if (this.recommendedApps != null) {
                // The previous offer apps are taken out before reloading, so a second error does
                // not add them twice.
                this.adItems.removeAll(this.recommendedApps);
            }
            try {
                // If parsing throws a JSONException, recommendedApps keeps its old value, and the
                // next step adds that value back at the top.
                this.recommendedApps = AdAppRecommendActivity.wrapList(MobiOfferService.getOffers(this.appContext));
            } catch (JSONException e) {
            }
            if (this.recommendedApps != null) {
                // Inserted at index 0, so offer apps come before any Bat entries still in the
                // list.
                this.adItems.addAll(0, this.recommendedApps);
            }
            try {
                // Any exception from the filtering, such as one from a null package name, is
                // passed to com.b.a.b.a, so the adapter is still notified afterwards.
                removeInstalledApps(this.appContext, adItems);
            } catch (Exception exception) {
                com.b.a.b.a(this.appContext, exception);
            }
            // The adapter is notified directly here, while onAdLoadFinish posts its refresh with a
            // delay.
            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Facebook ad errors are ignored; only Bat errors trigger the offer fallback.
     */
    @Override
    public final void onAdError(com.facebook.ads.h error) {
    }

    @Override
    public final void onAdLoadFinish(Object result) {
        // Results that are not a BatNativeAd are ignored.
        if ((result instanceof BatNativeAd)) {
            this.batNativeAd = ((BatNativeAd) result);
            // The previous batch is removed before AdManager.toAdItems builds the new one, so each
            // load replaces the Bat entries instead of appending to them; installed apps are left out below.
            this.adItems.removeAll(this.batAds);
            this.batAds = AdManager.toAdItems(this.batNativeAd, null);
            this.adItems.addAll(0, this.batAds);
            if (this.recommendedApps != null) {
                // This runs whether or not offer apps are allowed, so when isOtherAllowKKAd is
                // false the old offer apps stay removed.
                this.adItems.removeAll(this.recommendedApps);
            }
            if (ChargingVersionService.isOtherAllowKKAd(this.appContext)) {
                try {
                    this.recommendedApps = AdAppRecommendActivity.wrapList(MobiOfferService.getOffers(this.appContext));
                } catch (JSONException e) {
                }
                if (this.recommendedApps != null) {
                    // Index batAds.size() places offer apps directly after the Bat ads. Example:
                    // with 2 Bat ads and 3 offer apps the list starts Bat, Bat, offer, offer,
                    // offer, followed by the items that were already there.
                    this.adItems.addAll(this.batAds.size(), this.recommendedApps);
                }
            }
            try {
                removeInstalledApps(this.appContext, adItems);
            } catch (Exception exception) {
                com.b.a.b.a(this.appContext, exception);
            }
            // The refresh happens only once onCreateView has attached the adapter to the list
            // view; View.postDelayed runs DataSetRefreshTask on the UI thread after 300 ms.
            if ((this.adapter != null) && (this.listView.getAdapter() != null)) {
                this.listView.postDelayed(new DataSetRefreshTask(this), 300L);
            }
        }
    }

    @Override
    public final void onAdShowed() {
    }

    @Override
    public final void onAdsLoaded() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Callbacks use appContext, so they do not depend on getActivity(), which returns null
        // once the fragment is detached.
        this.appContext = getActivity().getApplicationContext();
        this.inflater = LayoutInflater.from(this.appContext);
        this.cacheKey = AdCacheUtil.getCacheKey(this.appContext);
        // isMainProcess is true only when the current process name equals the package name, which
        // is the app's default process.
        String processName = OsUtil.getProcessName(getActivity(), android.os.Process.myPid());
        if (getActivity().getPackageName().equals(processName)) {
            this.isMainProcess = true;
            return;
        }
        this.isMainProcess = false;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.picks_page, container, false);
        this.listView = ((ListView) view.findViewById(com.galaxys9.launcher.R.id.picks_list));
        this.headerView = ((LinearLayout) LayoutInflater.from(this.appContext).inflate(R.layout.picks_header, null));
        this.adapter = new RecommendAdAdapter(this, this.appContext);
        // adItems is created before the Bat request starts, so the ad callbacks always find the
        // list non-null.
        this.adItems = new ArrayList<>();
        // The result comes back through onAdLoadFinish or onAdError on this fragment.
        AdManager.loadBatAd(this.appContext, AdManager.RECOMMEND_PLACEMENT, this);
        // Without the Bat SDK, offer apps are loaded at once instead of waiting for a Bat
        // callback.
        if (!ChargingVersionService.isUseBatSDK(this.appContext)) {
            try {
                this.recommendedApps = AdAppRecommendActivity.wrapList(MobiOfferService.getOffers(this.appContext));
            } catch (JSONException e) {
            }
            if (this.recommendedApps != null) {
                this.adItems.addAll(0, this.recommendedApps);
            }
            try {
                removeInstalledApps(this.appContext, adItems);
            } catch (Exception exception) {
                com.b.a.b.a(this.appContext, exception);
            }
            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }
        }
        // The header is added before setAdapter because older ListView versions throw
        // IllegalStateException when a header is added after the adapter is set.
        this.listView.addHeaderView(this.headerView);
        this.listView.setAdapter(this.adapter);
        return view;
    }

    @Override
    public final void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; catching it lets onDestroy always reach super.onDestroy().
        if (this.installReceiver != null) {
            try {
                getActivity().unregisterReceiver(this.installReceiver);
            } catch (Exception e) {
            }
        }
        super.onDestroy();
    }

    LayoutInflater inflater;
    BatNativeAd batNativeAd;
    Context appContext;
    RecommendAdAdapter adapter;
    /**
     * Rows in display order, Bat ads first and then offer apps, rebuilt in place by the callbacks
     * before the adapter is notified.
     */
    ArrayList<AdItem> adItems;
    private BroadcastReceiver installReceiver;
    private boolean batEnabled;
    private ListView listView;
    private LinearLayout headerView;
    private ArrayList<AdItem> cachedApps = new ArrayList<>();
    private String cacheKey;
    /**
     * Offer apps last inserted into adItems, kept so that the next callback can remove exactly
     * those entries.
     */
    private ArrayList<AdItem> recommendedApps;
    private boolean isMainProcess;
    /**
     * Bat entries last inserted into adItems; it starts empty, so the first removeAll in
     * onAdLoadFinish changes nothing.
     */
    private ArrayList<AdItem> batAds = new ArrayList<>();
    private ArrayList<AdItem> pendingApps = new ArrayList<>();
}
