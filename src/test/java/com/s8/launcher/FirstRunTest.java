package com.s8.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galaxys9.launcher.R;
import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.util.HelpActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {
    private Activity activity;

    private LauncherLoadingTermsView panel() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        LauncherLoadingTermsView panel = (LauncherLoadingTermsView) LayoutInflater.from(activity)
                .inflate(R.layout.launcher_loading_terms, null);
        activity.setContentView(panel);
        panel.setLauncher(activity);
        return panel;
    }

    @Test
    public void goStartsTheQuickSettingAfterTheRippleAndEndsTheFirstRun() {
        LauncherLoadingTermsView panel = panel();
        assertTrue(SettingData.getIsFirstRunWelcome(activity));
        panel.findViewById(R.id.terms_go).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(QuickSettingActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(28, started.requestCode);
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(SettingData.getIsFirstRunWelcome(activity));
    }

    @Test
    public void theTermsAndPrivacyLinksOpenTheirPages() {
        TextView detail = (TextView) panel().findViewById(R.id.terms_detail);
        Spanned text = (Spanned) detail.getText();
        int[] pages = {206, 205};
        String[] words = {"Terms", "Privacy"};
        for (int i = 0; i < 2; i++) {
            int at = text.toString().indexOf(words[i]);
            text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(detail);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(HelpActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(pages[i], intent.getIntExtra("switch_webview_select", 0));
            HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
            WebView web = (WebView) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals("file:///android_asset/help/" + (i == 0 ? "terms" : "privacy") + ".html",
                    shadowOf(web).getLastLoadedUrl());
            assertTrue(help.getSupportActionBar().isShowing());
        }
    }

    private static void click(QuickSettingActivity activity, int button) {
        activity.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView choices(QuickSettingActivity activity) {
        return (ListView) activity.findViewById(R.id.quick_setting_list);
    }

    @Test
    public void theQuickSettingPagesWriteTheChoicesBeforeApplyEndsTheProcess() {
        QuickSettingActivity activity = Robolectric.buildActivity(QuickSettingActivity.class).setup().get();
        Button left = (Button) activity.findViewById(R.id.left_btn), right = (Button) activity.findViewById(R.id.right_btn);
        assertEquals("", left.getText().toString());
        click(activity, R.id.right_btn);
        assertEquals("Skip", left.getText().toString());
        choices(activity).performItemClick(null, 1, 1); // the Square theme
        click(activity, R.id.right_btn);
        choices(activity).performItemClick(null, 1, 1); // a vertical drawer
        click(activity, R.id.left_btn);
        assertEquals(1, choices(activity).getCheckedItemPosition());
        click(activity, R.id.right_btn);
        click(activity, R.id.right_btn);
        choices(activity).performItemClick(null, 2, 2); // large icons
        assertEquals("Previous", left.getText().toString());
        assertEquals("Apply", right.getText().toString());
        assertEquals("com.s8.launcher.square", SettingData.getThemePackageName(activity));
        assertEquals("Vertical", SettingData.getDrawerOrientation(activity));
        assertEquals(1.2f, SettingData.getDesktopIconScale(activity), 0);
        assertEquals(1.2f, SettingData.getDrawerIconScale(activity), 0);
        assertEquals(1.2f, SettingData.getDockIconSize(activity), 0);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        click(activity, R.id.right_btn);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
