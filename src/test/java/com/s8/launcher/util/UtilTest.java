package com.s8.launcher.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PermissionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void primeStaysLockedWithoutPurchase() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(AppUtil.isPrimeUser(activity));
        assertTrue(AppUtil.showPremiumDialog(activity, "pref_drawer_folders"));
        assertNotNull(ShadowDialog.getLatestDialog());
        assertFalse(AppUtil.isPrimeUser(activity));

        // A key app that defines the key permission but is not signed like the launcher unlocks nothing.
        PackageInfo key = new PackageInfo();
        key.packageName = "com.launcher.primekey";
        shadowOf(activity.getPackageManager()).installPackage(key);
        PermissionInfo permission = new PermissionInfo();
        permission.name = "com.launcher.PREMIUN_KEY";
        permission.packageName = key.packageName;
        shadowOf(activity.getPackageManager()).addPermissionInfo(permission);
        assertTrue(AppUtil.isInstalledPackage(activity, key.packageName));
        assertFalse(AppUtil.isInstallPaidApk(activity, key.packageName, permission.name));
    }

    @Test
    public void desktopAdSlotIntentMatchesTheStoredOne() throws Exception {
        // As LauncherModel.tryAddDesktopAd builds and stores a slot's intent.
        Intent slot = Intent.parseUri("com.galaxys9.launcher://kk_ad_first/", 0);
        slot.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        assertEquals(slot.toUri(0), AppUtil.getIntentString("com.galaxys9.launcher", "kk_ad_first"));
    }

    @Test
    public void gestureRecordsSplitIntoFiveFieldsKeepingEmptyOnes() {
        assertNull(GestureActionUtil.initStringDataFirst(""));
        assertArrayEquals(new String[]{"12", "up", "circle", "#Intent;end", "", "13", "down", "square", "", "x"},
                GestureActionUtil.initStringDataFirst("12::up::circle::#Intent;end::::13::down::square::::x::"));
    }

    @Test
    public void firstLetterOfSortKey() {
        assertEquals("MAIL", WordLocaleUtils.getIntance().getSortKey("Mail"));
        assertEquals("É", WordLocaleUtils.getIntance().getFirstLetter("été"));
        assertEquals("#", WordLocaleUtils.getIntance().getFirstLetter("360 Security"));
    }
}
