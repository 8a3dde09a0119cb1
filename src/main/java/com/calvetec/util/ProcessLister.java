/*
 * Lists running processes as ActivityManager.RunningAppProcessInfo entries. On API levels below 22
 * it asks ActivityManager; otherwise it scans numeric /proc directories and converts each
 * AndroidAppProcess it can build. Debug logging is off by default through the static flag.
 */
package com.calvetec.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * For utility functions related to running processes / tasks / threads
 */
public final class ProcessLister {

	private static boolean debug = false;
	
	/**
	 * Returns a list of currently running android app processes read from /proc.
	 */
	private static List<AndroidAppProcess> listAndroidProcesses() {
		List<AndroidAppProcess> processes = new ArrayList<>();
		// Only directories with a numeric name are pid entries; others, such as self or net, fail
		// parsing and are skipped.
		for (File file : (new File("/proc")).listFiles()) {
			if (file.isDirectory()) {
				int pid;
				try {
					pid = Integer.parseInt(file.getName());
				} catch (NumberFormatException e) {
					continue;
				}
				// Any process that throws while being read, whether by skip exception, IO error or
				// other failure, is left out rather than aborting the scan.
				try {
					processes.add(new AndroidAppProcess(pid));
				} catch (ProcessSkipException e) {
				} catch (IOException e) {
					logDebug("Error reading from /proc/%d.", pid);
				} catch (Exception e) {
				}
			}
		}
		return processes;
	}
	
	public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses2(Context context) {
		List<ActivityManager.RunningAppProcessInfo> items;
		// LOLLIPOP_MR1 is API 22, so API 21 and earlier take the system list directly.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
			return ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
					.getRunningAppProcesses();
		} else {
			List<AndroidAppProcess> appProcesses = ProcessLister.listAndroidProcesses();
			items = new ArrayList<>();
			for (AndroidAppProcess androidAppProcess : appProcesses) {
				// build the system's process info type from the data read from /proc
				ActivityManager.RunningAppProcessInfo procInfo = new ActivityManager.RunningAppProcessInfo(androidAppProcess.name, androidAppProcess.pid, new String[]{androidAppProcess.name});
				procInfo.uid = androidAppProcess.uid;
				items.add(procInfo);
			}

		}
		return items;
	}
	
	public static void logDebug(String format, Object... args) {
		if (ProcessLister.debug && args.length != 0) {
			String.format(format, args);
		}
	}
}
