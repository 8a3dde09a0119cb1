package com.weather.widget;

import com.baidu.location.BDLocation;

/**
 * An interface granting access to the result of
 * requesting location information.
 */
public interface LocationCallback {
    /**
     * A valid location was found.
     *
     * @param loc The location object.
     */
    void onLocationReceived(BDLocation loc);

    /**
     * Location failed.
     */
    void onLocationFailed();
}
