package com.s8.launcher;

import android.content.Intent;

import com.launcher.theme.ThemeEventCallback;
import com.launcher.theme.ThemeIcon;
import com.s8.http.EventLogger;
import com.s8.launcher.desktop.ChangeIconSelectActivity;

final class EditInfoActivity$6 implements ThemeEventCallback
{
  final EditInfoActivity activity;

  EditInfoActivity$6(EditInfoActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void event(Object paramObject)
  {
    // The event payload must be a ThemeIcon; any other object throws ClassCastException here.
    ThemeIcon localThemeIcon = (ThemeIcon)paramObject;
    String pkgName = localThemeIcon.getPackageName();
    String appName = localThemeIcon.getAppName();
    try {
      // Logging failures are swallowed so they never stop the picker from opening.
      EventLogger.logEvent(this.activity.getApplicationContext(), "Theme_EditIcon", appName + " " + pkgName);
    } catch (Exception localException) {
    }
    // The launcher's own icon is skipped.
    if (!pkgName.equals("com.s8.launcher")) {
      Intent localIntent = new Intent(this.activity.getApplicationContext(), ChangeIconSelectActivity.class);
      localIntent.putExtra("package_name", localThemeIcon.getPackageName());
      localIntent.putExtra("app_name", localThemeIcon.getAppName());
      this.activity.startActivityForResult(localIntent, 16);
    }
  }
}
