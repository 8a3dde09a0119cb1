/*
 * Turns raw response bytes into an AdResponse. parse decodes the bytes as JSON and copies err_no
 * and err_msg; unless isSuccess reports true, it builds an AdsVO for each ad_list entry through
 * parseAd. parseAd fills either a NativeAdsVO or a plain AdsVO from optional fields, and
 * optStringList walks nested objects to collect string arrays. JSON errors are logged, and the
 * partly filled response is returned instead of being thrown.
 */
package com.pridefen.ads.net;

import android.util.Base64;

import com.pridefen.ads.config.SdkConfig;
import com.pridefen.ads.utils.AdUtils;
import com.pridefen.ads.utils.YeLog;
import com.pridefen.ads.vo.AdsVO;
import com.pridefen.ads.vo.NativeAdsVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * the ad response model
 */
public final class AdResponse {
	/**
	 * a list of {@linkplain AdsVO} parsed from the response
	 */
	List<AdsVO> adList;
	/**
	 * err_no value
	 */
	String errNo;
	/**
	 * err_msg value
	 */
	String errMsg;

	/**
	 * @return true if err_no is not "0"; the ad list is only parsed when
	 *         err_no is "0"
	 */
	public boolean isSuccess() {
		// A null errNo, as on a fresh AdResponse or when AdUtils.optString yields null, also gives
		// true.
		return ! ("0".equals(errNo));
	}

	public AdResponse() {
		// The list starts empty, so callers get an empty list rather than null when parsing stops
		// early.
		adList = new ArrayList<>();
	}

	/**
	 * parse the ads list from the {@code responseDate}
	 * 
	 * @param responseDate
	 *            raw response data
	 * @param isNative
	 *            whether the ads are parsed as native ads
	 * @return a {@linkplain AdResponse} instance by the json in
	 *         {@code responseDate}
	 */
	public static AdResponse parse(byte[] responseDate, boolean isNative) {
		AdResponse adResponse = new AdResponse();
		try {
			// The bytes are decoded with the platform default charset. A null array throws
			// NullPointerException, which is not caught here.
			String str = new String(responseDate);
			YeLog.d("AdResponse:::responseDate==" + str);
			JSONObject rootObject = new JSONObject(str);

			adResponse.errNo = AdUtils.optString(rootObject, "err_no");
			adResponse.errMsg = AdUtils.optString(rootObject, "err_msg");

			// Returning here leaves adList empty whenever err_no is not "0".
			if (adResponse.isSuccess()) {
				return adResponse;
			}
			// A missing ad_list throws JSONException, which is caught below and leaves the list
			// empty; an element that is not a JSON object throws ClassCastException, which is not
			// caught.
			JSONArray adArray = rootObject.getJSONArray("ad_list");
			int size = adArray.length();

			// Ads parsed before a failure stay in the list, because each one is added as soon as
			// it is built.
			for (int i = 0; i < size; i++) {
				AdsVO ad = parseAd((JSONObject) adArray.get(i), isNative);
				adResponse.adList.add(ad);
			}
		} catch (JSONException je) {
			YeLog.e(je.getMessage());
		}

		return adResponse;
	}

	/**
	 * Both branches read clk_tks, final_url, adid, impid, landing_type, ad_expire_time, clk_url
	 * and pre_click. The native branch adds VAST fields, clk_tk_url and imp_tk_url lists, and the
	 * icon, title, image, desc, button, star and choices_link_url text from native_adobj. The
	 * plain branch adds deeplink tracking and the pre and bak creatives.
	 */
	static AdsVO parseAd(JSONObject jsonObject, boolean isNative) throws JSONException {
		AdsVO ad;
		if (isNative) {
			ad = new NativeAdsVO();
			((NativeAdsVO) ad).nativeObject = new NativeAdsVO.NativeObject(); // native
					
			// Each clk_tks element must be a JSON object; its url and type become a
			// QuickClickHelper, with "" and 0 when either is missing.
			JSONArray jsonArrayCts = jsonObject.optJSONArray("clk_tks");
			if (jsonArrayCts != null && jsonArrayCts.length() > 0) {
				for (int j = 0; j < jsonArrayCts.length(); j++) {
					AdsVO.QuickClickHelper helper = new AdsVO.QuickClickHelper();
					JSONObject jsonClk = (JSONObject) jsonArrayCts.get(j);
					helper.url = jsonClk.optString("url");
					helper.type = jsonClk.optInt("type");
					ad.quickClickHelpers.add(helper);
				}
			}

			ad.final_url = AdUtils.optString(jsonObject, "final_url");

			ad.adid = AdUtils.optString(jsonObject, "adid");
			ad.impid = AdUtils.optString(jsonObject, "impid");

			ad.landingType = AdsVO.LandingType.parse(AdUtils.optString(jsonObject, "landing_type"));

			// -1 is stored when ad_expire_time is absent or not a number.
			ad.expireTime = jsonObject.optLong("ad_expire_time", -1);

			// vast_url, vast_wrap_obj and play_num are stored only on the NativeAdsVO, and
			// play_num falls back to 3. pre_click counts as true only for the exact string "1".
			ad.clickUrl = AdUtils.optString(jsonObject, "clk_url");
			((NativeAdsVO) ad).vastUrl = AdUtils.optString(jsonObject, "vast_url");
			((NativeAdsVO) ad).vastWrapObj = AdUtils.optString(jsonObject, "vast_wrap_obj");
			((NativeAdsVO) ad).playNum = jsonObject.optInt("play_num", 3);
			// 1 means pre click
			ad.preClick = "1".equals(AdUtils.optString(jsonObject, "pre_click")) ? true
					: false;

			// native
			((NativeAdsVO) ad).bak_clk_tk_url = optStringList(jsonObject, "clk_tk_url");
			((NativeAdsVO) ad).bak_imp_tk_url = optStringList(jsonObject, "imp_tk_url");

			((NativeAdsVO) ad).nativeObject.icon = AdUtils.optString(jsonObject, "native_adobj", "icon");
			((NativeAdsVO) ad).nativeObject.title = AdUtils.optString(jsonObject, "native_adobj", "title");
			((NativeAdsVO) ad).nativeObject.image = AdUtils.optString(jsonObject, "native_adobj", "image");
			((NativeAdsVO) ad).nativeObject.desc = AdUtils.optString(jsonObject, "native_adobj", "desc");
			((NativeAdsVO) ad).nativeObject.button = AdUtils.optString(jsonObject, "native_adobj", "button");
			((NativeAdsVO) ad).nativeObject.star = AdUtils.optString(jsonObject, "native_adobj", "star");
			((NativeAdsVO) ad).nativeObject.choicesLinkUrl = AdUtils.optString(jsonObject, "native_adobj", "choices_link_url");
		} else {
			ad = new AdsVO();

			JSONArray jsonArrayCts = jsonObject.optJSONArray("clk_tks");
			if (jsonArrayCts != null && jsonArrayCts.length() > 0) {
				for (int j = 0; j < jsonArrayCts.length(); j++) {
					AdsVO.QuickClickHelper helper = new AdsVO.QuickClickHelper();
					JSONObject jsonClk = (JSONObject) jsonArrayCts.get(j);
					helper.url = jsonClk.optString("url");
					helper.type = jsonClk.optInt("type");
					ad.quickClickHelpers.add(helper);
				}
			}

			ad.final_url = AdUtils.optString(jsonObject, "final_url");

			ad.adid = AdUtils.optString(jsonObject, "adid");
			ad.impid = AdUtils.optString(jsonObject, "impid");

			ad.landingType = AdsVO.LandingType.parse(AdUtils.optString(jsonObject, "landing_type"));
			// The deeplink success and failure lists come from the nested deeplink object and are
			// empty when it or the array is missing.
			ad.dlSuccTrackUrl = optStringList(jsonObject, "deeplink", "dlsucc_tk_url");
			ad.dlFailTrackUrl = optStringList(jsonObject, "deeplink", "dlfail_tk_url");

			ad.expireTime = jsonObject.optLong("ad_expire_time", -1);

			ad.clickUrl = AdUtils.optString(jsonObject, "clk_url");
			// 1 means pre click
			ad.preClick = "1".equals(AdUtils.optString(jsonObject, "pre_click")) ? true	: false;

			// pre creative
			ad.pre_type = AdsVO.CreativeType.parse(AdUtils.optString(jsonObject, "pre_creative", "creative_type"));
			ad.pre_img_url = AdUtils.optString(jsonObject, "pre_creative", "img", "img_url");
			ad.pre_html = AdUtils.optString(jsonObject, "pre_creative", "html");
			// When SdkConfig.base64Html is set, the html is Base64-decoded with default flags and
			// read as default-charset text. Invalid Base64 throws IllegalArgumentException, which
			// parse does not catch.
			if (SdkConfig.base64Html) {
				ad.pre_html = new String(Base64.decode(ad.pre_html, Base64.DEFAULT));
			}
			ad.pre_clk_tk_url = optStringList(jsonObject, "pre_creative", "pre_clk_tk_url");
			ad.pre_imp_tk_url = optStringList(jsonObject, "pre_creative", "pre_imp_tk_url");

			// bak creative
			ad.bak_type = AdsVO.CreativeType.parse(AdUtils.optString(jsonObject, "bak_creative", "creative_type"));
			ad.bak_img_url = AdUtils.optString(jsonObject, "bak_creative", "img", "img_url");
			ad.bak_html = AdUtils.optString(jsonObject, "bak_creative", "html");
			// The bak html gets the same optional decoding as the pre html.
			if (SdkConfig.base64Html) {
				ad.bak_html = new String(Base64.decode(ad.bak_html, Base64.DEFAULT));
			}
			ad.bak_clk_tk_url = optStringList(jsonObject, "bak_creative", "bak_clk_tk_url");
			ad.bak_imp_tk_url = optStringList(jsonObject, "bak_creative", "bak_imp_tk_url");
			// video_url is read only from bak_creative and only for non-native ads.
			ad.bak_video_url = AdUtils.optString(jsonObject, "bak_creative", "video_url");
		}

		return ad;
	}

	/**
	 * extract value from jsonObject by the route
	 * 
	 * @param jsonObject
	 * @param path
	 * @return a list of {@linkplain String} in jsonObject, return
	 *         {@linkplain java.util.Collections#EMPTY_LIST} if not
	 *         found
	 */
	@SuppressWarnings("unchecked")
	public static List<String> optStringList(JSONObject jsonObject,
			String... path) {
		// A null object, or any missing object along the path, yields the shared immutable empty
		// list, so callers must not add to the result.
		if (jsonObject == null) {
			return Collections.EMPTY_LIST;
		}

		// Every path entry except the last names a nested object. For example, ("deeplink",
		// "dlsucc_tk_url") steps into deeplink, then reads its dlsucc_tk_url array. The path must
		// have at least one entry, or path[path.length - 1] is out of range.
		for (int i = 0; i < path.length - 1; i++) {
			jsonObject = jsonObject.optJSONObject(path[i]);
			if (jsonObject == null) {
				return Collections.EMPTY_LIST;
			}
		}

		if (jsonObject == null) {
			return Collections.EMPTY_LIST;
		}

		JSONArray jsonArray = jsonObject
				.optJSONArray(path[path.length - 1]);
		if (jsonArray == null) {
			return Collections.EMPTY_LIST;
		}

		int length = jsonArray.length();
		List<String> list = new ArrayList<String>();

		// Each element is converted to text with optString, so the returned list has one string
		// per array slot, in order.
		for (int i = 0; i < length; i++) {
			list.add(jsonArray.optString(i));
		}

		return list;
	}
}
