/*
 * Forwards window and notification changes, reported through accessibility events, to the launcher
 * as "com.s8.launcher.accessibility.CHANGE_NOTIFICATION" broadcasts. A window change sends its
 * package with a true "clean" flag. A notification change sends the package, icon id, event text
 * and large bitmap. From the phone package only missed-call notifications pass, and each one arms
 * a flag that swallows the next phone window change. The static connected flag follows the
 * service's bind state.
 */
package com.s8.accessibility;

import android.accessibilityservice.AccessibilityService;
import android.app.Notification;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.accessibility.AccessibilityEvent;

public class NotificationAccessibilityService extends AccessibilityService {

    /**
     * Set true in onServiceConnected and false in onInterrupt and onUnbind; static so other code
     * can read it without holding the service.
     */
    public static boolean connected = false;
    /**
     * Armed when a phone missed-call notification is forwarded; the next window change from the
     * phone package disarms it and returns, so exactly one clean broadcast is skipped.
     */
    private boolean skipPhoneEvent = false;

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            try {
                // A null package makes equals throw, and the empty catch then drops the event
                // without broadcasting.
                String packageName = (String) event.getPackageName();
                if (packageName.equals("com.android.phone")) {
                    if (skipPhoneEvent) {
                        skipPhoneEvent = false;
                        return;
                    }
                }
                // The window-change broadcast carries only the package and the clean flag, with no
                // icon, text or bitmap.
                Intent intent = new Intent("com.s8.launcher.accessibility.CHANGE_NOTIFICATION");
                intent.putExtra("extra_notification_package", packageName);
                intent.putExtra("extra_notification_icon_clean", true);
                getApplicationContext().sendBroadcast(intent);
            } catch (Exception e) {
            }
        } else if (event.getEventType() == AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED) {
            String packageName = (String) event.getPackageName();
            // Only a Notification parcel is forwarded; a null or other parcel ends handling
            // silently.
            Parcelable parcelable = event.getParcelableData();
            if (parcelable instanceof Notification) {
                Notification notification = (Notification) parcelable;
                try {
                    if (packageName.equals("com.android.phone")) {
                        // only the phone notification with this icon is forwarded
                        if (notification.icon != android.R.drawable.stat_notify_missed_call) {
                            return;
                        }
                        skipPhoneEvent = true;
                    }
                    Bitmap largeIcon = notification.largeIcon;
                    Intent intent = new Intent("com.s8.launcher.accessibility.CHANGE_NOTIFICATION");
                    intent.putExtra("extra_notification_package", packageName);
                    intent.putExtra("extra_notification_icon_id", notification.icon);
                    // The event's text list is flattened with its toString form.
                    intent.putExtra("extra_notification_text", event.getText().toString());
                    Bundle bundle = new Bundle();
                    // The bitmap travels in a nested Bundle under "extra_notification" and is null
                    // when the notification has no large icon.
                    bundle.putParcelable("extra_notification_large_bitmap", largeIcon);
                    intent.putExtra("extra_notification", bundle);
                    getApplicationContext().sendBroadcast(intent);
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onInterrupt() {
        connected = false;
    }

    @Override
    protected void onServiceConnected() {
        connected = true;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        connected = false;
        // Clears the flag before the framework unbinds, returning whatever the base class decides.
        return super.onUnbind(intent);
    }
}
