package com.s8.ad;

/** The desktop ad slots: their names, and where each goes (page index, cellX, cellY). */
public final class DesktopAdConfig {
    public static final String[] PACKAGES = {"kk_ad_first", "kk_ad_second", "kk_ad_third"};
    public static final int[][] POSITIONS = {{1, 0, 0}, {1, 1, 0}, {2, 0, 0}};
}
