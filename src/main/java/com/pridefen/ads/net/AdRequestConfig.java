package com.pridefen.ads.net;

import com.pridefen.ads.config.SdkConfig;
import com.pridefen.ads.core.AdRequest;
import com.pridefen.ads.core.AdRequestMode;
import com.pridefen.ads.core.CTAdsCat;
import com.pridefen.ads.core.CTImageRatioType;
import com.pridefen.ads.utils.ContextHolder;
import com.pridefen.ads.utils.gp.DeviceIdHelper;

import java.util.List;

/**
 * the configure of an ad request
 */
public final class AdRequestConfig {

	/**
	 * the slot id
	 */
	String adSlotId;
	/**
	 * the device unique id
	 */
	String deviceId;
	/**
	 * whether is a test mode ad
	 */
	boolean testMode = false;
	/**
	 * ad source
	 */
	AdRequestMode adSource;

	/**
	 * image ratio type
	 */
	CTImageRatioType imageRatio;
	/**
	 * ad category
	 */
	CTAdsCat adCategory;

	/**
	 * tracking urls
	 */
	List<String> trackingUrls;
	
	/**
	 * extras
	 */
	String extras;

	/**
	 * the ad request constructor
	 * 
	 * @param builder
	 *            {@linkplain AdRequest}
	 */
	public AdRequestConfig(AdRequest builder) {
		// ContextHolder's context must be set before any request is built.
		deviceId = DeviceIdHelper.getDeviceId(ContextHolder.getContext());
		adSlotId = builder.slotId;
		// Test mode comes from the global SdkConfig, not from the builder.
		testMode = SdkConfig.testMode;
		adSource = builder.adSource;
		imageRatio = builder.imageRatio;
		adCategory = builder.adCategory;
		// The builder's list reference is kept rather than copied, so later changes to it show
		// here.
		trackingUrls = builder.trackingUrls;
		// builder.extras must be non-null, since toString is called on it.
		extras = builder.extras.toString();
	}
}
