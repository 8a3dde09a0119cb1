package com.s8.ad;

import com.batmobi.Ad;
import com.galtanix.model.AdItem;
import com.s8.launcher.ShortcutInfo;

/** A desktop ad slot: a shortcut whose intent names the slot ("<launcher package>://<slot>/") and shows an ad. */
public class AdShortcutInfo extends ShortcutInfo {
    /** The slot's name, one of DesktopAdConfig.PACKAGES. */
    public String packageName;
    /** The advertised app. */
    public String adPackageName;
    public String trackLink;
    public int adType;
    public int campId;
    public String pidHead;
    public String offerSource;
    public String adSource;
    public String adId;
    public String adUrl;
    public boolean isAd;
    public AdItem adItem;
    public Ad ad;

    public AdShortcutInfo() {
    }

    /** The shortcut, taken over as an ad slot. */
    public AdShortcutInfo(ShortcutInfo info) {
        id = info.id;
        itemType = info.itemType;
        container = info.container;
        screenId = info.screenId;
        cellX = info.cellX;
        cellY = info.cellY;
        spanX = info.spanX;
        spanY = info.spanY;
        title = info.title;
        intent = info.intent;
        customIcon = info.customIcon;
        setIcon(info.getIcon(null));
    }
}
