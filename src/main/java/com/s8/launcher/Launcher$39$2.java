package com.s8.launcher;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.util.BitmapUtil;

final class Launcher$39$2 implements Runnable {
    final Launcher$39 handler;
    final String pkgName;
    final ViewGroup shortcutAndWidgetContainer;
    final int count;

    Launcher$39$2(Launcher$39 handler, String pkgName, ViewGroup shortcutAndWidgetContainer, int count) {
        this.handler = handler;
        this.pkgName = pkgName;
        this.shortcutAndWidgetContainer = shortcutAndWidgetContainer;
        this.count = count;
    }

    @Override
    public final void run() {
        if (pkgName != null) {
            int i = shortcutAndWidgetContainer.getChildCount();
            int j = 0;
            for (; ; ) {
                if (j >= i)
                    return;
                View child = shortcutAndWidgetContainer.getChildAt(j);
                Object tag = child.getTag();
                if ((tag instanceof ShortcutInfo)) {
                    ShortcutInfo shortcutInfo = (ShortcutInfo) tag;
                    Intent intent = shortcutInfo.intent;
                    if ((intent != null) && (intent.getComponent() != null) && (intent.getComponent().getPackageName().equals(pkgName))) {
                        BubbleTextView bubbleTextView = (BubbleTextView) child;
                        // Desktop and dock icons are drawn at their configured scale
                        float f = 1.0F;
                        if (shortcutInfo.container == -100L) {
                            f = SettingData.getDesktopIconScale(handler.launcher);
                        } else {
                            if (shortcutInfo.container == -101L)
                                f = SettingData.getDockIconSize(handler.launcher);
                        }
                        Bitmap icon = shortcutInfo.getIcon(handler.launcher.mIconCache);
                        Bitmap scaledIcon = BitmapUtil.getScaleBitmap(icon, f);
                        Bitmap badgedIcon = Utilities.createIconBitmapNotifier(handler.launcher, scaledIcon, count, f);
                        bubbleTextView.setCompoundDrawablesWithIntrinsicBounds(null, new FastBitmapDrawable(badgedIcon), null, null);
                    }
                }
                j++;
            }
        }
    }
}
