/*
 * Frees memory in the background on behalf of a Service, then reports how many megabytes were
 * released through ClearAdDialogActivity. onPreExecute records a starting figure on the UI thread,
 * doInBackground calls MemoryCleaner.clean and takes a new figure, and onPostExecute compares the
 * two and stores the new one under "RemainMemorySize" in "cleanup_widget_pref". Both figures are
 * MemoryCleaner.getAvailMemory minus MemoryCleaner.getMemorySize for the application context.
 */
package com.s8.launcher;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.galaxys9.launcher.R;
import com.s8.cleanupwidget.MemoryCleaner;
import com.s8.cleanupwidget.SizeFormatter;
import com.s8.widget.ClearAdDialogActivity;

public final class CleanTask extends AsyncTask<Object, Object, Object>
{
  final Service service;
  String AvailMemory = "";
  long AvailMemorySize = 0L;
  long RemainMemorySize = 0L;
  String RemainMemory = "";
  boolean isCleaning;
  Context mContext;
  long mOldRemain;

  public CleanTask(Service service)
  {
    this.service = service;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    MemoryCleaner.clean(this.service.getApplicationContext());
    this.AvailMemorySize = MemoryCleaner.getAvailMemory();
    // Same formula as mOldRemain in onPreExecute, so onPostExecute compares like with like.
    this.RemainMemorySize = (this.AvailMemorySize - MemoryCleaner.getMemorySize(this.mContext));
    this.RemainMemory = SizeFormatter.format(this.RemainMemorySize);
    this.AvailMemory = SizeFormatter.format(MemoryCleaner.getMemorySize(this.mContext));
    return Integer.valueOf(0);
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    super.onPostExecute((Integer)result);
    // Mode 0 is Context.MODE_PRIVATE.
    SharedPreferences sharedPreferences = this.mContext.getSharedPreferences("cleanup_widget_pref", 0);
    // Released amount in megabytes
    float f = (float)(this.RemainMemorySize >> 20);
    // Both values are shifted right by 20 into whole megabytes before subtracting, so remainders
    // below 1 MB are dropped; for example 3000 MB in mOldRemain and 2950 MB now gives i = 50,
    // while equal figures give i = 0 and take the first branch.
    int i = (int)((this.mOldRemain >> 20) - f);
    String str;
    // Nothing was freed when the memory in use did not shrink.
    if (i <= 0)
    {
      str = this.service.getString(R.string.cleaner_widget_toast_have_nothing_to_release);
      Intent intent = new Intent(this.service.getBaseContext(), ClearAdDialogActivity.class);
      intent.putExtra("message", str);
      // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a Service context
      // rather than from an Activity.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      this.service.getApplication().startActivity(intent);
    }
    else
    {
      // The megabyte count is the single format argument of the cleaner_widget_toast_have_release
      // string.
      Object[] formatArgs = new Object[1];
      formatArgs[0] = Integer.valueOf(i);
      str = this.service.getString(R.string.cleaner_widget_toast_have_release, formatArgs);
      Intent intent = new Intent(this.service.getBaseContext(), ClearAdDialogActivity.class);
      intent.putExtra("message", str);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      this.service.getApplication().startActivity(intent);
    }
    // Stored as before; each run measures its own starting point in onPreExecute.
    sharedPreferences.edit().putLong("RemainMemorySize", this.RemainMemorySize).commit();
  }

  @Override
  protected final void onPreExecute()
  {
    // onPreExecute runs before doInBackground, so mContext and mOldRemain are set before they are
    // read there: mOldRemain is the memory in use before this clean, measured as RemainMemorySize.
    this.mContext = this.service.getApplicationContext();
    this.mOldRemain = MemoryCleaner.getAvailMemory() - MemoryCleaner.getMemorySize(this.mContext);
    this.isCleaning = true;
    super.onPreExecute();
  }
}
