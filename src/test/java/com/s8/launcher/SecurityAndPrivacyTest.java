package com.s8.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.galaxys9.launcher.Device;
import com.galaxys9.launcher.R;
import com.s8.launcher.locker.ChooseLockPattern;
import com.s8.launcher.locker.LockPatternTest;
import com.s8.launcher.locker.UnlockPatternActivity;
import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.setting.pref.CommonSecurityAndPrivacyPrefActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SecurityAndPrivacyTest {
    /** The screen that the row started for a result, started as Android would. */
    private static <T extends Activity> T startForResult(Activity from, Class<T> type, int requestCode) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    @Test
    public void thePatternAndTheAppsToLockAreSetAndALockedAppAsksForThePattern() throws Exception {
        ComponentName mail = Device.installApp("com.example.mail", ".MailActivity", "Mail");
        LauncherSetting hub = Robolectric.setupActivity(LauncherSetting.class);
        LauncherSettingTest.tap(hub, hub.getString(R.string.pref_common_security_title));
        CommonSecurityAndPrivacyPrefActivity screen =
                ModelTestUtil.startNext(hub, CommonSecurityAndPrivacyPrefActivity.class);

        LauncherSettingTest.tap(screen, "pref_common_change_unlock_pattern");
        ChooseLockPattern choose = startForResult(screen, ChooseLockPattern.class, 1100);
        LockPatternTest.draw(choose, 0, 4, 8, 5);
        LockPatternTest.draw(choose, 0, 4, 8, 5);
        assertTrue(choose.isFinishing());
        assertEquals(40, SettingData.getCommonChangeUnlockPattern(hub).length());

        LauncherSettingTest.tap(screen, "pref_common_select_application");
        ChoseAppsActivity apps = startForResult(screen, ChoseAppsActivity.class, 68);
        ListView list = (ListView) apps.findViewById(R.id.chose_apps_list);
        for (int i = 0; i < list.getCount(); i++) {
            list.setItemChecked(i, "Mail".equals(list.getItemAtPosition(i).toString()));
        }
        apps.findViewById(R.id.chose_apps_ok).performClick();
        shadowOf(screen).receiveResult(new Intent(screen, ChoseAppsActivity.class), shadowOf(apps).getResultCode(),
                shadowOf(apps).getResultIntent());
        assertEquals(mail.flattenToString() + ";", SettingData.getCommonSelectApplication(hub));

        // the app lock is prime: locked until prime is bought
        CheckBoxPreference appLock = (CheckBoxPreference) screen.findPreference("pref_common_enable_app_lock");
        LauncherSettingTest.tap(screen, "pref_common_enable_app_lock");
        assertFalse(appLock.isChecked());
        assertEquals(hub.getString(R.string.premium_feature_title), LauncherSettingTest.dialogTitle());
        PreferenceManager.getDefaultSharedPreferences(hub).edit().putBoolean("ss_launcher_prime_key", true).commit();
        LauncherSettingTest.tap(screen, "pref_common_enable_app_lock");
        assertTrue(appLock.isChecked());

        Launcher launcher = ModelTestUtil.startLauncher();
        ModelTestUtil.desktopCell(launcher, 0).performClick();
        UnlockPatternActivity unlock = ModelTestUtil.startNext(launcher, UnlockPatternActivity.class);
        LockPatternTest.draw(unlock, 0, 4, 8, 5);
        assertEquals(mail, shadowOf(unlock).getNextStartedActivity().getComponent());
    }
}
