/*
 * Turns overlay and handle broadcast actions into calls on the LauncherService's mManager and its
 * handle, and turns SCREEN_OFF into a hide-overlay broadcast. Show and hide requests check
 * isShowing first, so a repeated request does nothing, and toggle picks the state opposite to the
 * current one.
 */
package com.s8.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RecentsReceiver extends BroadcastReceiver
{
  final LauncherService service;

  public RecentsReceiver(LauncherService service)
  {
    this.service = service;
  }

  final void hide()
  {
    this.service.mManager.hide();
  }

  private void show()
  {
    this.service.mManager.show();
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    if ("com.s8.launcher.toucher.ACTION_SHOW_OVERLAY".equals(action))
    {
      if (!this.service.mManager.isShowing())
      {
        if (LauncherService.DEBUG)
        {
          new StringBuilder("ACTION_SHOW_OVERLAY ").append(System.currentTimeMillis());
        }
        show();
      }
    }
    else if ("com.s8.launcher.toucher.ACTION_HIDE_OVERLAY".equals(action))
    {
      if (this.service.mManager.isShowing())
      {
        hide();
      }
    }
    else if ("com.s8.launcher.toucher.ACTION_HANDLE_SHOW".equals(action))
    {
      // isShowHandle is recorded even while the handle is disabled; the handle itself is shown
      // only when mConfiguration.handleEnabled is true.
      this.service.isShowHandle = true;
      if (this.service.mConfiguration.handleEnabled)
      {
        this.service.mManager.getHandle().show();
      }
    }
    else if ("com.s8.launcher.toucher.ACTION_HANDLE_HIDE".equals(action))
    {
      this.service.isShowHandle = false;
      // Hiding is done regardless of the handleEnabled setting.
      this.service.mManager.getHandle().hide();
    }
    else if ("com.s8.launcher.toucher.ACTION_TOGGLE_OVERLAY".equals(action))
    {
      // isShowing is read once and the private helper for the opposite state is called.
      if (this.service.mManager.isShowing())
        hide();
      else
        show();
    }
    else if ((!"android.intent.action.ACTION_SHUTDOWN".equals(action))
        && ("android.intent.action.SCREEN_OFF".equals(action)))
    {
      // Hide the overlay when the screen turns off
      this.service.sendBroadcast(new Intent("com.s8.launcher.toucher.ACTION_HIDE_OVERLAY"));
    }
  }
}
