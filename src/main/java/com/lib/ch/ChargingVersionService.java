package com.lib.ch;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * The maker's ad and charging-screen switches, kept in the "charging_version_name" preferences
 * (multi-process, where the ad managers also keep their last load times). The maker's version
 * config writes these keys; until it does, the defaults below hold. A placement id of "" or "0"
 * means none, and its caller then requests nothing.
 */
public final class ChargingVersionService {
    static final String PREFS = "charging_version_name";

    private ChargingVersionService() {
    }

    @SuppressWarnings("deprecation")
    static SharedPreferences sp(Context c) { return c.getSharedPreferences(PREFS, Context.MODE_MULTI_PROCESS); }
    private static String str(Context c, String key, String def) { return sp(c).getString(key, def); }
    private static boolean bool(Context c, String key, boolean def) { return sp(c).getBoolean(key, def); }
    private static int integer(Context c, String key, int def) { return sp(c).getInt(key, def); }
    private static void stamp(Context c, String key) { sp(c).edit().putLong(key, System.currentTimeMillis()).apply(); }
    private static long since(Context c, String key) { return System.currentTimeMillis() - sp(c).getLong(key, 0L); }
    private static long installAge(Context c) {
        try { return System.currentTimeMillis() - c.getPackageManager().getPackageInfo(c.getPackageName(), 0).firstInstallTime; } catch (PackageManager.NameNotFoundException e) { return 0L; }
    }

    // Placement ids
    public static String getChargingFBPid(Context c) { return str(c, "fb_charging_pid", ""); }
    public static String getChargingPopFBPid(Context c) { return str(c, "fb_charging_popup_pid", ""); }
    public static String getRecentFBPid(Context c) { return str(c, "fb_recent_pid", ""); }
    public static String getBoosterFBPid(Context c) { return str(c, "fb_booster_pid", ""); }
    public static String getDrawerBannerFBPid(Context c) { return str(c, "fb_drawer_banner_pid", ""); }
    public static String getFBLotteryPid(Context c) { return str(c, "fb_lottery_pid", ""); }
    public static String getFBProPopupPid(Context c) { return str(c, "fb_pro_popup_pid", ""); }
    /** One unit for every Facebook slot; "0" leaves each slot its own id. */
    public static String getFacebookAdUnite(Context c) { return str(c, "fb_ad_unite", "0"); }
    public static String getChargingBatPid(Context c) { return str(c, "bat_charging_pid", ""); }
    public static String getMopubBoostId(Context c) { return str(c, "mopub_boost_id", ""); }

    // Networks and reload interval
    public static boolean isUseDuSdk(Context c) { return bool(c, "use_du_sdk", true); }
    public static boolean isUseBatSDK(Context c) { return bool(c, "use_bat_sdk", true); }
    public static boolean isOnlyShowFBAd(Context c) { return bool(c, "only_show_fb_ad", false); }
    public static boolean isFacebookAdCache(Context c) { return bool(c, "fb_ad_cache", true); }
    public static boolean isLoadFacebookReboot(Context c) { return bool(c, "load_fb_reboot", true); }
    public static boolean isOtherAllowKKAd(Context c) { return bool(c, "other_allow_kk_ad", true); }
    public static boolean isChargingAllowKKAd(Context c) { return bool(c, "charging_allow_kk_ad", true); }
    /** Minutes before a loaded ad set is refreshed. */
    public static int getFBAdIntermit(Context c) { return integer(c, "fb_ad_intermit", 30); }
    /** "_"-separated country codes where Bat ads show only once in getKKBatAdtimes tries. */
    public static String getPrefKkBatAdvCountry(Context c) { return str(c, "kk_bat_adv_country", ""); }
    public static int getKKBatAdtimes(Context c) { return integer(c, "kk_bat_ad_times", 1); }
    /** Only the package the config names (any, while it names none) requests ads. */
    public static boolean isMatchServicePkg(Context c) {
        String pkg = str(c, "service_pkg", "");
        return TextUtils.isEmpty(pkg) || pkg.equals(c.getPackageName());
    }
    /** Ads whose key ends in "_afthour_HHMM" show once that long has passed since installation. */
    public static boolean shouldShowAd(Context c, String key) {
        int at = key.lastIndexOf("_afthour_");
        if (at < 0) return true;
        String hhmm = key.substring(at + 9);
        return installAge(c) >= (Integer.parseInt(hhmm.substring(0, 2)) * 60L + Integer.parseInt(hhmm.substring(2))) * 60000L;
    }

    // Charging screen: style 0 bubbles, 1 blurred wallpaper, 2 pulsing battery
    public static int getChargingStyle(Context c) { return integer(c, "charging_style", 0); }
    /** A charging ad again only once the reload interval has passed since the last one shown. */
    public static boolean shouldChargingShowAd(Context c) { return since(c, "last_show_charging_time") >= getFBAdIntermit(c) * 60000L; }
    public static void saveLastShowChargingTime(Context c) { stamp(c, "last_show_charging_time"); }
    /** Counts the loaded charging ads that were shown. */
    public static void charingUseMulti(Context c) { sp(c).edit().putInt("charging_use_multi", integer(c, "charging_use_multi", 0) + 1).apply(); }

    // Popups. An ad order holds the network names tried: "fb", "our", "yeah", "bat"
    public static String getPopupAdCtr(Context c) { return str(c, "popup_ad_ctr", "fb_our_yeah_bat"); }
    public static String getBoostAdCtr(Context c) { return str(c, "boost_ad_ctr", "fb_our_yeah_bat"); }
    public static void savePopupAdShow(Context c) { stamp(c, "popup_ad_show_time"); }
    public static boolean isPopupClickBlankNotClose(Context c) { return bool(c, "popup_click_blank_not_close", false); }
    public static boolean isPopupShowUpper(Context c) { return bool(c, "popup_show_upper", false); }
    public static boolean isPopupEnterWhenFocus(Context c) { return bool(c, "popup_enter_when_focus", true); }
    public static boolean isProFeatureAutoOpenAd(Context c) { return bool(c, "pro_feature_auto_open_ad", true); }

    // Desktop ad icons
    public static int getAdRandomNum(Context c) { return integer(c, "ad_random_num", 3); }
    public static int getDesktopAdNewVHour(Context c) { return integer(c, "desktop_ad_new_v_hour", 24); }
    /** Hours since the launcher was installed. */
    public static int getLauncherCreate(Context c) { return (int) (installAge(c) / 3600000L); }
    /** A new desktop ad icon only once getDesktopAdNewVHour hours have passed since the last one. */
    public static boolean shouldAddDesktopAd(Context c) { return since(c, "add_desktop_ad_time") >= getDesktopAdNewVHour(c) * 3600000L; }
    public static void saveAddDesktopAdTime(Context c) { stamp(c, "add_desktop_ad_time"); }
    public static boolean isAddNewVersionDesktop(Context c) { return bool(c, "add_new_version_desktop", true); }
}
