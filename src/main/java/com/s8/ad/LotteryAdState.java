package com.s8.ad;

/** Where a load of the lottery page's ads (LotteryAdManager) stands. */
final class LotteryAdState {
    static final int IDLE = 0;
    static final int LOADING = 1;
    static final int LOADED = 2;
    static final int FAILED = 3;

    private LotteryAdState() {
    }
}
