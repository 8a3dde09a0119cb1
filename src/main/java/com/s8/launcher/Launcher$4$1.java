package com.s8.launcher;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.a.a.bh;
import com.batmobi.Ad;
import com.galtanix.model.AdManager;
import com.s8.http.EventLogger;
import com.s8.ad.AdShortcutInfo;
import com.s8.launcher.setting.data.SettingData;

import org.json.JSONException;
import org.json.JSONObject;

final class Launcher$4$1 implements bh {
    final Launcher$4 outer;
    final BubbleTextView child;
    final String appName;
    final Ad batAd;
    final int adType;
    final int campId;
    final String trackLink;
    final String pidHead;
    final String offerSource;
    final int id;
    final String pkgName;
    final String iconUrl;
    final String clickCallback;

    Launcher$4$1(Launcher$4 outer, BubbleTextView child, String appName, Ad batAd, int adType, int campId, String trackLink, String pidHead, String offerSource, int id, String pkgName, String iconUrl, String clickCallback) {
        this.outer = outer;
        this.child = child;
        this.appName = appName;
        this.batAd = batAd;
        this.adType = adType;
        this.campId = campId;
        this.trackLink = trackLink;
        this.pidHead = pidHead;
        this.offerSource = offerSource;
        this.id = id;
        this.pkgName = pkgName;
        this.iconUrl = iconUrl;
        this.clickCallback = clickCallback;
    }

    @Override
    public final void onBitmapLoaded$dc1124d(Bitmap bitmap) {
        if (bitmap != null) {
            Bitmap iconBitmap = Utilities.createIconBitmap(new BitmapDrawable(outer.launcher.getResources(), bitmap), outer.launcher);
            Bitmap adIconBitmap = Utilities.addAdIcon(outer.launcher.getApplicationContext(), iconBitmap);
            byte[] iconBytes = ItemInfo.flattenBitmap(adIconBitmap);
            ShortcutInfo shortcutInfo = (ShortcutInfo) this.child.getTag();
            AdShortcutInfo adShortcutInfo;
            if ((shortcutInfo instanceof AdShortcutInfo)) {
                shortcutInfo.setIcon(adIconBitmap);
                shortcutInfo.title = this.appName;
                adShortcutInfo = (AdShortcutInfo) shortcutInfo;
            } else {
                shortcutInfo.title = this.appName;
                shortcutInfo.setIcon(adIconBitmap);
                adShortcutInfo = new AdShortcutInfo(shortcutInfo);
            }
            if (SettingData.shouldAddRedPoint(outer.launcher.getApplicationContext(), "kk_ad_first")) {
                Context context = outer.launcher.getApplicationContext();
                Bitmap redPointIcon = Utilities.createIconBitmapNewKKPicks$6e6f6ddb(context, adIconBitmap);
                adShortcutInfo.setIcon(redPointIcon);
            }
            adShortcutInfo.ad = this.batAd;
            if (adShortcutInfo.ad != null)
                AdManager.getInstance(outer.launcher.getApplicationContext()).getNativeAd().registerView(this.child, adShortcutInfo.ad);
            else
                this.child.setOnClickListener(outer.launcher);

            adShortcutInfo.adType = adType;
            adShortcutInfo.campId = campId;
            adShortcutInfo.trackLink = trackLink;
            adShortcutInfo.pidHead = pidHead;
            adShortcutInfo.offerSource = offerSource;
            this.child.applyFromShortcutInfo(adShortcutInfo, outer.launcher.mIconCache);
            new StringBuilder().append(this.appName).append(" 更新 YeahMobi的图标").append(this.child);
            ContentValues values = new ContentValues();
            values.put("title", this.appName);
            values.put("iconType", Integer.valueOf(1));
            values.put("icon", iconBytes);
            ContentResolver resolver = outer.launcher.getContentResolver();
            Uri uri = LauncherSettings.Favorites.CONTENT_URI_NO_NOTIFICATION;
            String[] selectionArgs = new String[1];
            selectionArgs[0] = ("" + id);
            resolver.update(uri, values, "_id = ?", selectionArgs);
            JSONObject adInfo = new JSONObject();
            try {
                adInfo.put("app_name", this.appName);
                adInfo.put("pkg_name", this.pkgName);
                adInfo.put("track_link", this.trackLink);
                adInfo.put("icon_url", this.iconUrl);
                adInfo.put("icon_update", System.currentTimeMillis());
                adInfo.put("click_callbakc_url", this.clickCallback);
                adInfo.put("camp_id", this.campId);
                adInfo.put("ad_type", this.adType);
                adInfo.put("pid_head", this.pidHead);
                adInfo.put("offer_source", this.offerSource);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Context context = outer.launcher.getApplicationContext();
            String adInfoJson = adInfo.toString();
            SettingData.setDesktopAdInfo(context, "kk_ad_first", adInfoJson);
        }
    }

    @Override
    public final void onBitmapFailed$130e17e7() {
        EventLogger.logEvent(this.outer.launcher.getApplicationContext(), "desktop_ad_get_ad_pic_fail");
    }
}
