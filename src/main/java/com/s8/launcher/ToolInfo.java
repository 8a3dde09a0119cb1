package com.s8.launcher;

import android.graphics.Bitmap;

final class ToolInfo
{
  final LauncherService service;
  Bitmap bitmap;
  int imageId;
  int notify;
  int parentId;
  String tabStr;
  String title;
  int textId;

  /**
   * The arguments run title, notify, then tabStr, which is not the field order.
   */
  public ToolInfo(LauncherService service, Bitmap bitmap, String title, int notify, String tabStr, int parentId, int imageId, int textId)
  {
    this.service = service;
    this.bitmap = bitmap;
    this.title = title;
    this.tabStr = tabStr;
    this.notify = notify;
    this.parentId = parentId;
    this.imageId = imageId;
    this.textId = textId;
  }
}
