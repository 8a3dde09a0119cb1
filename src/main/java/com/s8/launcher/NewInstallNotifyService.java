package com.s8.launcher;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.galtanix.manager.AdManager;

/**
 * Keeps the overlay of an app that has just been installed (NewInstallRecommendManager) on screen. The model starts
 * it with the app's package when a package is added that replaces none; it shows the overlay when the launcher may
 * draw over other apps and fills the overlay's ad slots from the kept native ad, or from one it loads. The overlay
 * goes when the service stops: Open, the top strip, an ad, or Back on the overlay (ACTION_CLOSE_NEW_RECOMMEND).
 */
public class NewInstallNotifyService extends Service {
    /** The package of the app just installed. */
    static final String EXTRA_PACKAGE = "package";
    /** Sent by the overlay (NewRecommendView) when Back is pressed on it. */
    static final String ACTION_CLOSE_NEW_RECOMMEND = "com.s8.launcher.ACTION_CLOSE_NEW_RECOMMEND";

    private NewInstallRecommendManager mManager;
    private final BroadcastReceiver mCloseReceiver = new CloseReceiver();

    /** Shows the overlay of the newly installed app of that package. */
    static void startService(Context context, String packageName) {
        try {
            context.startService(new Intent(context, NewInstallNotifyService.class).putExtra(EXTRA_PACKAGE, packageName));
        } catch (IllegalStateException e) {
            // Android 8 and later start no service of an app in the background: no overlay then
        }
    }

    /** Closes the overlay. */
    public static void stopService(Context context) {
        context.stopService(new Intent(context, NewInstallNotifyService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(mCloseReceiver, new IntentFilter(ACTION_CLOSE_NEW_RECOMMEND));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String packageName = intent == null ? null : intent.getStringExtra(EXTRA_PACKAGE);
        if (packageName == null || !AdManager.hasFloatWindowPermission(this)) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        if (mManager != null) {
            mManager.hideRecommend();
        }
        final NewInstallRecommendManager manager = new NewInstallRecommendManager(this, packageName);
        mManager = manager;
        manager.showRecommend();
        if (!manager.checkBatType()) {
            com.galtanix.model.AdManager.getInstance(this).loadAd(this, manager::checkBatType, false);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mCloseReceiver);
        if (mManager != null) {
            mManager.hideRecommend();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Back on the overlay: it closes. */
    final class CloseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            stopSelf();
        }
    }
}
