/*
 * Keeps one process-wide Baidu LocationClient, set to a 1000 ms request interval with address
 * lookup, and passes its results to a weakly held LocationCallback. Call setListener, then
 * start(). LocationListenerImpl stores each fix in lastLocation, calls notifyLocationListener and
 * then stops the client, so each start() gives one callback.
 */
package com.weather.widget;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.lang.ref.WeakReference;

public final class LocationHelper {

	static LocationHelper instance = null;

	/**
	 * The helper is created lazily from the application context, so later calls ignore their
	 * argument and return the same instance.
	 */
	public static LocationHelper getInstance(Context context) {
		if (instance == null) {
			instance = new LocationHelper(context.getApplicationContext());
		}
		return instance;
	}

	public BDLocationListener listener;
	public LocationClient client;
	public BDLocation lastLocation;
	
	private LocationHelper(Context context) {
		client = new LocationClient(context);
		listener = new LocationListenerImpl(this, context);
		client.registerLocationListener(listener); 
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);//可选，设置定位模式
		option.setCoorType("bd09ll");//可选，设置返回经纬度坐标类型
		option.setScanSpan(1000);//可选，设置发起定位请求的间隔，int类型，单位ms
		option.setIsNeedAddress(true);//可选，设置是否需要地址信息
        option.setOpenGps(true);//可选，设置是否使用gps
        option.setLocationNotify(true);//可选，设置是否当gps有效时输出GPS结果
        option.setIgnoreKillProcess(false);//可选，设置是否在stop的时候杀死定位进程
        option.SetIgnoreCacheException(false);//可选，设置是否收集CRASH信息
        option.setEnableSimulateGps(false);//可选，设置是否需要过滤gps仿真结果
		client.setLocOption(option);

	}

	public final void notifyLocationListener() {
		// If no callback was ever set, or it has already been collected, this does nothing.
		if (listenerRef == null || listenerRef.get() == null) {
			return;
		}
		// Only GPS, network and offline fix types count as success. A null lastLocation or any
		// other type, such as a server or network error, reports onLocationFailed.
		if (lastLocation != null
				&& (lastLocation.getLocType() == BDLocation.TypeGpsLocation
				|| lastLocation.getLocType() == BDLocation.TypeNetWorkLocation
				|| lastLocation.getLocType() == BDLocation.TypeOffLineLocation)) {
			listenerRef.get().onLocationReceived(lastLocation);
		} else {
			listenerRef.get().onLocationFailed();
		}
	}

	public void setListener(LocationCallback listener) {
		listenerRef = new WeakReference<LocationCallback>(listener);
	}

	private WeakReference<LocationCallback> listenerRef;

	public void start() {
		if (client != null) {
			client.start();
		}
	}
}
