package com.calvetec.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyAccessibilityServiceTest {
    private static AccessibilityNodeInfo screen(String id) {
        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
        AccessibilityNodeInfo button = AccessibilityNodeInfo.obtain();
        button.setViewIdResourceName(id);
        button.setEnabled(true);
        shadowOf(root).addChild(button);
        return root;
    }

    private static AccessibilityNodeInfo button(AccessibilityNodeInfo root) {
        return root.getChild(0);
    }

    @Test
    public void forceStopsOnlyTheAppsTheSaverSent() {
        MyAccessibilityService service = Robolectric.setupService(MyAccessibilityService.class);
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        MyAccessibilityService.stopApps(1);
        AccessibilityNodeInfo info = screen("com.android.settings:id/force_stop_button");
        shadowOf(service).setRootInActiveWindow(info);
        service.onAccessibilityEvent(event);
        assertEquals(Collections.singletonList(AccessibilityNodeInfo.ACTION_CLICK), shadowOf(button(info)).getPerformedActions());
        AccessibilityNodeInfo confirm = screen("android:id/button1");
        shadowOf(service).setRootInActiveWindow(confirm);
        service.onAccessibilityEvent(event);
        assertEquals(Collections.singletonList(AccessibilityNodeInfo.ACTION_CLICK), shadowOf(button(confirm)).getPerformedActions());
        assertEquals(Collections.singletonList(AccessibilityService.GLOBAL_ACTION_BACK), shadowOf(service).getGlobalActionsPerformed());

        AccessibilityNodeInfo byHand = screen("com.android.settings:id/force_stop_button");
        shadowOf(service).setRootInActiveWindow(byHand);
        service.onAccessibilityEvent(event);
        MyAccessibilityService.stopApps(1);
        MyAccessibilityService.reset();
        service.onAccessibilityEvent(event);
        assertTrue(shadowOf(button(byHand)).getPerformedActions().isEmpty());
    }
}
