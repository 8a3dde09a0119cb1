package com.s8.ad;

/** Where a load of the pro popup's ads (ProPopupAdManager) stands. */
final class ProPopupAdState {
    static final int IDLE = 0;
    static final int LOADING = 1;
    static final int LOADED = 2;
    static final int FAILED = 3;

    private ProPopupAdState() {
    }
}
