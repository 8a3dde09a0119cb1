package com.s8.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Advanceable;

import java.util.Iterator;

final class Launcher$39 extends Handler {
    final Launcher launcher;

    Launcher$39(Launcher launcher) {
        this.launcher = launcher;
    }

    private void setAppBadge(String packageName, int count) {
        if (this.launcher.mWorkspace != null) {
            Iterator iterator = this.launcher.mWorkspace.getWorkspaceAndHotseatCellLayouts().iterator();
            while (iterator.hasNext()) {
                Object cellLayout = (CellLayout) iterator.next();
                ShortcutAndWidgetContainer container = ((CellLayout) cellLayout).getShortcutsAndWidgets();
                this.launcher.mWorkspace.post(new Launcher$39$2(this, packageName, container, count));
            }
        }
    }

    @Override
    public final void handleMessage(Message msg) {
        Launcher activity;
        if (msg.what == 1) {
            Iterator iterator = this.launcher.mWidgetsToAdvance.keySet().iterator();
            View widgetView;
            AppWidgetProviderInfo providerInfo;
            int advanceViewId;
            // Stagger the advance calls of the widgets 250 ms apart
            for (int i = 0; ; i++) {
                if (!iterator.hasNext()) {
                    Launcher.scheduleNextAdvance(this.launcher);
                    return;
                }
                widgetView = (View) iterator.next();
                providerInfo = (AppWidgetProviderInfo) this.launcher.mWidgetsToAdvance.get(widgetView);
                advanceViewId = providerInfo.autoAdvanceViewId;
                View advanceView = widgetView.findViewById(advanceViewId);
                int delay = i * 250;
                if ((advanceView instanceof Advanceable))
                    postDelayed(new Launcher$39$1(this, advanceView), delay);
            }
        }
        if (msg.what == 2013) {
            activity = this.launcher;
            Object smsIconName = Launcher.sms_icon_name;
            activity.setMmsOrPhoneOrGmailNum((String) smsIconName, msg.arg1);
            Launcher smsActivity = this.launcher;
            String smsDefaultName = Launcher.sms_icon_name_default;
            int unreadCount = msg.arg1;
            smsActivity.setMmsOrPhoneOrGmailNum(smsDefaultName, unreadCount);
            return;
        }
        if (msg.what == 2014) {
            activity = this.launcher;
            activity.setMmsOrPhoneOrGmailNum(Launcher.phone_icon_name, msg.arg1);
            Launcher phoneActivity = this.launcher;
            String phoneDefaultName = Launcher.phone_icon_name_default;
            int missedCount = msg.arg1;
            phoneActivity.setMmsOrPhoneOrGmailNum(phoneDefaultName, missedCount);
            return;
        }
        if (msg.what == 2015) {
            activity = this.launcher;
            activity.setMmsOrPhoneOrGmailNum(Launcher.gmail_icon_name, msg.arg1);
            return;
        }
        if (msg.what == 2016) {
            activity = this.launcher;
            activity.setMmsOrPhoneOrGmailNum("com.fsck.k9;com.fsck.k9.activity.Accounts;K-9 Mail;", msg.arg1);
            return;
        }
        if (msg.what == 2017) {
            activity = this.launcher;
            activity.setMmsOrPhoneOrGmailNum("com.android.email;com.android.email.activity.Welcome;Email;", msg.arg1);
            return;
        }
        if (msg.what == 2018) {
            activity = this.launcher;
            activity.setMmsOrPhoneOrGmailNum("com.whatsapp;com.whatsapp.Main;", msg.arg1);
            return;
        }
        if (msg.what == 3001) {
            if (msg.arg1 != -1) {
                int index = msg.arg1;
                if ((this.launcher.statusBarLeft != null) && (this.launcher.statusBarLeft.getChildCount() > index))
                    this.launcher.statusBarLeft.removeViewAt(index);
                return;
            }
            activity = this.launcher;
            Bitmap bitmap = (Bitmap) msg.obj;
            activity.addNotificationCloneBitmap(bitmap);
            return;
        }
        if (msg.what == 2019) {
            if (msg.arg1 != 0) {
                String packageName = (String) msg.obj;
                int badgeCount = msg.arg1;
                setAppBadge(packageName, badgeCount);
            }
        } else if (msg.what == 2020) {
            String packageName = (String) msg.obj;
            setAppBadge(packageName, 0);
        }
    }
}
