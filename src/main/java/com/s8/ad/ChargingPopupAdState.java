package com.s8.ad;

/** Where a load of the charging popup's ads (ChargingPopupAd) stands. */
final class ChargingPopupAdState {
    static final int IDLE = 0;
    static final int LOADING = 1;
    static final int LOADED = 2;
    static final int FAILED = 3;

    private ChargingPopupAdState() {
    }
}
