package com.s8.launcher;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.lang.ref.WeakReference;

/** The launcher's state that outlives its activity: the model, the icon cache, the grid. */
public class LauncherAppState {
    private static Context sContext;
    private static LauncherAppState sInstance;
    private static WeakReference<LauncherProvider> sLauncherProvider;
    private final Context mContext;
    private final IconCache mIconCache;
    private final LauncherModel mModel;
    private DynamicGrid mDynamicGrid;

    static void setApplicationContext(Context context) {
        sContext = context.getApplicationContext();
    }

    public static synchronized LauncherAppState getInstance() {
        if (sInstance == null || sInstance.mContext != sContext) {
            sInstance = new LauncherAppState();
        }
        return sInstance;
    }

    public static Context getContext() {
        return sContext;
    }

    private LauncherAppState() {
        mContext = sContext;
        mIconCache = new IconCache(sContext);
        mDynamicGrid = new DynamicGrid(sContext);
        mModel = new LauncherModel(this, mIconCache, new AppFilter());

        // the package, locale, configuration, search and time changes that the model follows
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addDataScheme("package");
        sContext.registerReceiver(mModel, filter);
        filter = new IntentFilter();
        filter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE);
        filter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE);
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        filter.addAction("android.search.action.GLOBAL_SEARCH_ACTIVITY_CHANGED");
        filter.addAction("android.search.action.SEARCHABLES_CHANGED");
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        sContext.registerReceiver(mModel, filter);
    }

    /** Binds the model to the launcher's callbacks. */
    LauncherModel setLauncher(Callbacks callbacks) {
        mModel.initialize(callbacks);
        return mModel;
    }

    public IconCache getIconCache() {
        return mIconCache;
    }

    public LauncherModel getModel() {
        return mModel;
    }

    public DynamicGrid getDynamicGrid() {
        return mDynamicGrid;
    }

    /** The grid for a display of that size, made anew. */
    public DeviceProfile initDynamicGrid(Context context, int minWidthPx, int minHeightPx, int realWidthPx,
                                         int realHeightPx, int availableWidthPx, int availableHeightPx) {
        mDynamicGrid = new DynamicGrid(context);
        return mDynamicGrid.getDeviceProfile();
    }

    static void setLauncherProvider(LauncherProvider provider) {
        sLauncherProvider = new WeakReference<LauncherProvider>(provider);
    }

    public static LauncherProvider getLauncherProvider() {
        LauncherProvider provider = sLauncherProvider == null ? null : sLauncherProvider.get();
        if (provider == null || provider.getContext() != sContext) {
            ContentProviderClient client = sContext.getContentResolver()
                    .acquireContentProviderClient(LauncherSettings.AUTHORITY);
            provider = (LauncherProvider) client.getLocalContentProvider();
            client.release();
        }
        return provider;
    }
}
