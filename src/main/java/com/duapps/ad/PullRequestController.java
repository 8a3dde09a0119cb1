/*
 * Keeps one IDuAdController per placement id in a process-wide singleton. A PullAdController is
 * created on the first request for a pid and reused after that, and every access to the map is
 * synchronized on the SparseArray.
 */
package com.duapps.ad;

import android.content.Context;
import android.util.SparseArray;

/**
 * 按点位id管理广告控制器
 */
public class PullRequestController {
	private static PullRequestController instance;

	private Context appContext;

	private SparseArray<IDuAdController> controllers = new SparseArray<IDuAdController>();

	private PullRequestController(Context context) {
		appContext = context;
	}

	public static PullRequestController getInstance(Context context) {
		synchronized (PullRequestController.class) {
			if (instance == null) {
				// Storing the application context keeps the singleton from holding the context
				// object that the first caller passed.
				instance = new PullRequestController(context.getApplicationContext());
			}
		}
		return instance;
	}

	/**
	 * 清空所有的缓存
	 */
	public void clearCache() {
		synchronized (controllers) {
			// Each controller's cache is cleared before it is destroyed, and the map is emptied
			// only after the loop.
			for (int i = controllers.size() - 1; i >= 0; i--) {
				IDuAdController controller = controllers.valueAt(i);
				controller.clearCache();
				controller.destroy();
			}
			controllers.clear();
		}
	}

	/**
	 * 获得控制器
	 *
	 * @return 控制器
	 */
	public IDuAdController getPullController(int pid, int adType) {
		return getPullController(pid, adType, "");
	}

	/**
	 * 获得controller
	 */
	public IDuAdController getPullController(int pid, int adType, String placement) {
		synchronized (controllers) {
			IDuAdController controller;
			// An existing controller is returned unchanged, so adType and placement from later
			// calls with the same pid are ignored.
			if (controllers.indexOfKey(pid) >= 0) {
				controller = controllers.get(pid);
			} else {
				controller = new PullAdController(appContext, pid, adType, placement);
				controllers.put(pid, controller);
			}
			return controller;
		}
	}

	public void remove(int pid) {
		synchronized (controllers) {
			// Only drops the entry; the controller itself is not destroyed here.
			controllers.remove(pid);
		}
	}
}
