// Stand-in for the Baidu location SDK's LocationClient: after start() it reports the device's fix, which a test or
// the start command sets in LocationClient.fix, to its listeners later on the main looper, and again every scan span
// until stop(). With no fix set it reports TypeCriteriaException, the SDK's "no basis for a fix".
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class LocationClient {
    /** The device's position (a type set on it is reported as is, else a network fix); null: no fix. */
    public static BDLocation fix;

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Runnable report = this::report;
    private LocationClientOption option = new LocationClientOption();
    private Handler handler;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        stop();
        handler = new Handler(Looper.getMainLooper());
        handler.post(report);
    }

    public void stop() {
        if (handler != null) {
            handler.removeCallbacks(report);
        }
    }

    private void report() {
        BDLocation location = new BDLocation();
        location.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        if (fix == null) {
            location.setLocType(BDLocation.TypeCriteriaException);
        } else {
            location.setLatitude(fix.getLatitude());
            location.setLongitude(fix.getLongitude());
            location.setLocType(fix.getLocType() != 0 ? fix.getLocType() : BDLocation.TypeNetWorkLocation);
        }
        if (option.scanSpan >= 1000) {
            handler.postDelayed(report, option.scanSpan);
        }
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }
}
