package com.calvetec.battery;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Stops the apps that the battery saver opens in App info: on each such screen it presses force
 * stop, then OK in the confirmation, then goes back to the next screen. It acts only on as many
 * screens as the saver said it opens, so App info opened by hand is left alone.
 */
public class MyAccessibilityService extends AccessibilityService {
    private static int pending;
    private static boolean confirming;

    public static void stopApps(int count) {
        pending = count;
        confirming = false;
    }

    public static void reset() {
        stopApps(0);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        AccessibilityNodeInfo root = getRootInActiveWindow();
        if (pending <= 0 || root == null) {
            return;
        }
        if (confirming) {
            AccessibilityNodeInfo ok = find(root, "android:id/button1");
            if (ok != null && ok.performAction(AccessibilityNodeInfo.ACTION_CLICK)) {
                confirming = false;
                pending--;
                performGlobalAction(GLOBAL_ACTION_BACK);
            }
            return;
        }
        AccessibilityNodeInfo stop = find(root, "com.android.settings:id/force_stop_button");
        if (stop != null && stop.isEnabled()) {
            confirming = stop.performAction(AccessibilityNodeInfo.ACTION_CLICK);
        } else if (stop != null) {
            pending--;
            performGlobalAction(GLOBAL_ACTION_BACK);
        }
    }

    private static AccessibilityNodeInfo find(AccessibilityNodeInfo node, String id) {
        if (node == null || id.equals(node.getViewIdResourceName())) {
            return node;
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            AccessibilityNodeInfo found = find(node.getChild(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Override
    public void onInterrupt() {
    }
}
