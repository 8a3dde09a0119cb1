/*
 * Static helpers for a process-cleaning screen. They gather running non-system or launcher-started
 * process names, kill background processes, and read screen size, status-bar height and a CPU
 * thermal zone. They also tint the status bar by API level, record and compare reminder
 * timestamps, and cross-fade two views. The only shared fields are the constant CPU-directory
 * filter and system-prefix table. saveTimestamp and isReminderDue must use the same key, since the
 * second parses what the first stores.
 */
package com.calvetec.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.calvetec.data.AppInfo2;
import com.calvetec.data.Logger;

import java.io.File;
import java.io.FileFilter;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class SystemUtils {
	/**
	 * Used only by getCpuCount, so the CPU count, and with it the thermal zone that
	 * getCpuTemperature reads, depends on which entries this filter accepts.
	 */
	private static final FileFilter cpuDirFilter = new CpuDirFilter();

	/**
	 * These prefixes are matched with startsWith, so each entry covers every name that begins with
	 * it; for example, "android" also matches "android.process.media".
	 */
	private static final String[] systemPackagePrefixes = { "com.android",
			"com.eg.android", "com.google", "android", "system",
			"com.cyanogenmod", "org.cyanogenmod", "com.qualcomm", "in.zhaoj",
			"com.mediatek" };

	private static boolean isSystemPackage(String process) {
		boolean result = false;
		String[] prefixes = systemPackagePrefixes;
		for (String prefix : prefixes) {
			if (process.startsWith(prefix)) {
				result = true;
				break;
			}
		}
		return result;
	}

	private static boolean isInList(String packageName, List<String> packages) {
		boolean found = false;
		for (int i = 0; i < packages.size(); i++) {
			if (packages.get(i).equals(packageName)) {
				found = true;
				break;
			}
		}
		return found;
	}

	/**
	 * Returns 1 on API 10 or lower, and also when listing fails: listFiles returns null for an
	 * unreadable directory, and the NullPointerException catch absorbs that. It can return 0 if
	 * the filter accepts no entry.
	 */
	private static int getCpuCount() {
		int result = 1;
		if (Build.VERSION.SDK_INT <= 10)
			return 1;
		try {
			File dir = new File("/sys/devices/system/cpu/");
			result = dir.listFiles(cpuDirFilter).length;
		} catch (SecurityException securityException) {
		} catch (NullPointerException npe) {
		}
		return result;
	}

	/**
	 * Keeps only the part before the first colon, so "com.app:remote" becomes "com.app"; names
	 * without a colon are returned unchanged.
	 */
	private static String stripProcessSuffix(String processName) {
		if (processName.contains(":")) {
			String[] parts = processName.split(":");
			processName = parts[0];
		}
		return processName;
	}

	public static int getScreenWidth(Activity activity) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		return displayMetrics.widthPixels;
	}

	public static int getScreenHeight(Activity activity) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		return displayMetrics.heightPixels;
	}

	/**
	 * Collects package names that own a launcher activity, keeping user apps and updated system
	 * apps. A package with several launcher activities is added once per activity, which is
	 * harmless because the only caller tests membership. A package whose info lookup fails is left
	 * out.
	 */
	private static List<String> getLauncherPackages(Context context) {
		List<String> packages = new ArrayList<String>();
		HashMap<String, Object> permissionsMap = new HashMap<String, Object>();
		PackageManager packageManager = context.getPackageManager();
		Intent intent = new Intent("android.intent.action.MAIN");
		intent.addCategory("android.intent.category.LAUNCHER");
		List<ResolveInfo> listOfResolveInfo = packageManager
				.queryIntentActivities(intent, 1);
		for (int i = 0; i < listOfResolveInfo.size(); i++) {
			ResolveInfo resolveInfo = listOfResolveInfo.get(i);
			// skip system apps that were not updated
			if (((resolveInfo.activityInfo.applicationInfo.flags & 1) != 0)
					&& ((resolveInfo.activityInfo.applicationInfo.flags & 0x80) == 0))
				continue;
			String packageName = resolveInfo.activityInfo.applicationInfo.packageName;
			try {
				PackageInfo packageInfo = packageManager
						.getPackageInfo(resolveInfo.activityInfo.packageName,
								4096);
				String[] requestedPermissions = packageInfo.requestedPermissions;
				packages.add(packageName);
				permissionsMap.put(packageName, requestedPermissions);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}

		return packages;
	}

	/**
	 * Returns base process names from ProcessLister's app processes and from up to 300 running
	 * services, with no duplicates and without this app's own package. The system-prefix filter
	 * applies only to service entries, so system app processes are kept. Returns null when
	 * ProcessLister gives null, and the names gathered so far if any step throws.
	 */
	public static List<String> getNonSystemRunningProcesses(
			Context context) {
		List<String> loadPidFromDir = new ArrayList<String>();
		try {
			ActivityManager activityManager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> appProcessList = ProcessLister
					.getRunningAppProcesses2(context);
			if (appProcessList == null) {
				return null;
			} else {
				for (Iterator<ActivityManager.RunningAppProcessInfo> iter = appProcessList
						.iterator(); iter.hasNext();) {
					ActivityManager.RunningAppProcessInfo processInfo = iter.next();
					String temp = stripProcessSuffix(processInfo.processName);
					if (!loadPidFromDir.contains(temp)
							&& !temp.equals(context.getPackageName())) {
						loadPidFromDir.add(temp);
					}
				}
				List<ActivityManager.RunningServiceInfo> services = activityManager
						.getRunningServices(300);
				for (Iterator<ActivityManager.RunningServiceInfo> iter = services
						.iterator(); iter.hasNext();) {
					ActivityManager.RunningServiceInfo processInfo = iter
							.next();
					String temp = stripProcessSuffix(processInfo.process);
					if (!SystemUtils.isSystemPackage(processInfo.process)
							&& !loadPidFromDir.contains(temp)
							&& !temp.equals(context.getPackageName())) {
						loadPidFromDir.add(temp);
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			return loadPidFromDir;
		}
		return loadPidFromDir;
	}

	/**
	 * Works like getNonSystemRunningProcesses but keeps only launcher packages and reads app
	 * processes directly from ActivityManager. Returns null if a call before the list is created
	 * throws. If getRunningAppProcesses returns null, the loop throws and an empty list comes
	 * back; a failure in the service loop returns the names already added.
	 */
	public static List<String> getLauncherRunningProcesses(
			Context context) {
		List<String> runningProcesses = null;
		try {
			List<String> launcherPackages = getLauncherPackages(context);
			ActivityManager activityManager = (ActivityManager) context
					.getSystemService("activity");
			List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager
					.getRunningAppProcesses();
			runningProcesses = new ArrayList<String>();
			for (Iterator<ActivityManager.RunningAppProcessInfo> iter = processInfoList
					.iterator(); iter.hasNext();) {
				ActivityManager.RunningAppProcessInfo processInfo = iter.next();
				String str = stripProcessSuffix(processInfo.processName);
				if (!runningProcesses.contains(str)
						&& !str.equals(context.getPackageName())
						&& isInList(str, launcherPackages)) {
					runningProcesses.add(str);
				}
			}

			List<ActivityManager.RunningServiceInfo> runningServiceInfos = activityManager
					.getRunningServices(300);
			for (Iterator<ActivityManager.RunningServiceInfo> temp = runningServiceInfos
					.iterator(); temp.hasNext();) {
				ActivityManager.RunningServiceInfo serviceInfo = temp.next();
				String str = stripProcessSuffix(serviceInfo.process);
				if (!runningProcesses.contains(str)
						&& !str.equals(context.getPackageName())
						&& isInList(str, launcherPackages)) {
					runningProcesses.add(str);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return runningProcesses;
	}

	/**
	 * Looks the height up in the framework's own dimension resources, and gives 0 when the
	 * resource id is not found or the lookup throws.
	 */
	public static int getStatusBarHeight(Context context) {
		int result = 0;
		try {
			int identifier = context.getResources().getIdentifier(
					"status_bar_height", "dimen", "android");
			if (identifier > 0) {
				result = context.getResources().getDimensionPixelSize(identifier);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static int booleanToInt(boolean value) {
		return value ? 1 : 0;
	}

	/**
	 * Reads /sys/class/thermal/thermal_zoneN/temp through a cat subprocess, where N is
	 * getCpuCount(), and divides by 1000 with integer truncation. For example, 4 CPUs select
	 * thermal_zone4, and an output of "45678" gives 45. Any failure, including non-numeric output,
	 * returns 0.
	 */
	public static int getCpuTemperature() {
		int temperature = 0;
		String path = "/sys/class/thermal/thermal_zone" + getCpuCount()
				+ "/temp";
		String tension = "";
		Process process = null;
		InputStream inputStream = null;

		try {
			String[] cmd = { "/system/bin/cat", path };
			ProcessBuilder processBuilder = new ProcessBuilder(cmd);
			process = processBuilder.start();
			inputStream = process.getInputStream();

			byte[] re = new byte[24];
			while (inputStream.read(re) != -1) {
				tension = tension + new String(re);
			}
			inputStream.close();

			// trim drops the trailing newline and the zero bytes left in the unused end of the
			// 24-byte buffer before the text is parsed.
			tension = tension.toString().trim();
			temperature = Integer.valueOf(tension) / 1000;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Covers the exception path, where the close above was skipped, and ends the
			// subprocess in every case.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception ignored) {
				}
			}
			if (process != null)
				process.destroy();
		}

		return temperature;
	}

	/**
	 * API 19 and 20 get a translucent status bar plus manual layout work, API 21 and up set the
	 * color on the window directly, and older versions are left unchanged. Exceptions are printed
	 * on the first path and dropped on the second.
	 */
	@SuppressLint("NewApi")
	public static void setStatusBarColor(Activity activity, int statusColor) {
		if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 21) {
			try {
				// make the status bar translucent so the content draws under it
				Window miuiWindow = activity.getWindow();
				ViewGroup decorView = (ViewGroup) activity
						.findViewById(android.R.id.content);
				miuiWindow.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				int statusBarHeight = getStatusBarHeight(activity);
				View realView = decorView.getChildAt(0);
				// push the content down below the status bar if it is not
				// already there
				if (realView != null) {
					android.widget.FrameLayout.LayoutParams lp = (android.widget.FrameLayout.LayoutParams) realView
							.getLayoutParams();
					// A child whose height equals the bar height is taken to be a previously
					// inserted bar and is not shifted. For example, a bar height of 50 and a top
					// margin of 0 give a new top margin of 49.
					if (lp != null
							&& lp.topMargin < statusBarHeight
							&& lp.height != statusBarHeight) {
						ViewCompat.setFitsSystemWindows(realView, false);
						lp.topMargin += statusBarHeight - 1;
						realView.setLayoutParams(lp);
					}
				}
				// color an existing status-bar-high first child, or add a
				// colored view of that height in front of the content
				realView = decorView.getChildAt(0);
				if (realView != null && realView.getLayoutParams() != null
						&& realView.getLayoutParams().height == statusBarHeight) {
					realView.setBackgroundColor(statusColor);
				} else {
					realView = new View(activity);
					ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
					realView.setBackgroundColor(statusColor);
					decorView.addView(realView, 0, layoutParams);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (Build.VERSION.SDK_INT >= 21) {
			try {
				Window window = activity.getWindow();
				window
						.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
								| WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
				window
						.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				// The separate NoSuchMethodError catch is needed because that is an Error, which
				// the Exception catch does not take.
				window.setStatusBarColor(statusColor);
			} catch (Exception e) {
			} catch (NoSuchMethodError e) {
			}
		}
	}

	/**
	 * Stores the current local time as "yyyy-MM-dd HH:mm:ss" text under key through Logger;
	 * isReminderDue parses exactly this pattern.
	 */
	public static void saveTimestamp(Context context, String key) {
		@SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		String now = dateFormat.format(new Date(System
				.currentTimeMillis()));
		Logger.saveString(context, key, now);
	}

	/**
	 * Returns true if the time stored under key lies on another day or in
	 * another hour, or at least the given number of minutes away from now.
	 */
	@SuppressLint("SimpleDateFormat")
	public static boolean isReminderDue(Context context,
			String key, int minutes) {
		boolean due = false;
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		String now = dateFormat.format(new Date(System
				.currentTimeMillis()));
		// With nothing saved, a fixed past default is used, so the date comparison below reports
		// the reminder as due.
		String saved = Logger.loadString(context, key,
				"2017-01-01 00:00:00");
		try {
			String[] nowParts = now.split(" ");
			String[] savedParts = saved.split(" ");
			String[] nowDate = nowParts[0].split("-");
			String[] savedDate = savedParts[0].split("-");
			// Year, month and day are compared as numbers, and any difference makes the reminder
			// due at once, whatever minutes is.
			for (int k = 0; k < nowDate.length; k++) {
				if (Integer.parseInt(nowDate[k]) != Integer
						.parseInt(savedDate[k])) {
					return true;
				}
			}
			String[] nowTime = nowParts[1].split(":");
			String[] savedTime = savedParts[1].split(":");
			// Minutes are compared only within the same hour. Saved 10:05, now 10:35 and minutes
			// 30 give |35-5| = 30, so it is due. Saved 10:50 and now 11:05 differ in hour, so it
			// is due even though only 15 minutes passed. Seconds are ignored.
			if (Integer.parseInt(nowTime[0]) == Integer
					.parseInt(savedTime[0])) {
				if (Math.abs(Integer.parseInt(nowTime[1])
						- Integer.parseInt(savedTime[1])) >= minutes)
					due = true;
			} else
				due = true;
		} catch (Exception e) {
			// A saved value that does not split or parse in this pattern counts as not due.
			due = false;
		}
		return due;
	}

	/**
	 * Asks ActivityManager to kill the background processes of each listed package with a non-null
	 * name; a null or empty list does nothing. Any exception, such as a SecurityException when the
	 * kill permission is missing, stops the remaining kills and is dropped silently.
	 */
	public static void killProcesses(final Context context,
			List<AppInfo2> appList) {
		try {
			if ((appList != null) && (appList.size() > 0)) {
				ActivityManager activityManager = (ActivityManager) context
						.getSystemService(Context.ACTIVITY_SERVICE);
				for (int i = 0; i < appList.size(); i++) {
					if (appList.get(i).packageName != null)
						activityManager
								.killBackgroundProcesses(appList.get(i).packageName);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Fades fadeInView to full opacity and fadeOutView to transparent together over 500 ms, each
	 * from its current alpha. When the set ends, FadeOutListener sets fadeOutView to GONE and
	 * starts nextAnimator if it is not null.
	 */
	public static void crossFade(View fadeInView, View fadeOutView,
			ObjectAnimator nextAnimator) {
		ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(fadeInView,
				View.ALPHA, new float[] { fadeInView.getAlpha(), 1.0F });
		fadeInAnimator.setDuration(500L);
		ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(fadeOutView,
				View.ALPHA, new float[] { fadeOutView.getAlpha(), 0.0F });
		fadeOutAnimator.setDuration(500L);
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.play(fadeInAnimator).with(fadeOutAnimator);
		animatorSet.start();
		animatorSet.addListener(new FadeOutListener(fadeOutView,
				nextAnimator));
	}
}
