/*
 * Data holder for one tool entry: a bitmap, title, tab string, notify value, parentId, imageId and
 * textId, plus the Service it belongs to. The constructor only assigns its arguments, and every
 * field except service is public and mutable.
 */
package com.s8.launcher;

import android.app.Service;
import android.graphics.Bitmap;

public final class ToolInfo
{
  final Service service;
  public Bitmap bitmap;
  public int imageId;
  public int notify;
  public int parentId;
  public String tabStr;
  public String title;
  public int textId;

  public ToolInfo(Service service, Bitmap bitmap, String title, int notify, String tabStr, int parentId, int imageId, int textId)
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
