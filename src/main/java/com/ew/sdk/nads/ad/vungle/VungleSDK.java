/*
 * Starts the Vungle SDK and holds helpers shared by the native and video adapters. initAd returns
 * at once if Vungle already reports initialised. Otherwise it reads the app ID from
 * AdConfigService, sets consent from the policy flags, and calls Vungle.init with the application
 * context. A successful init walks every configured ad list and asks AdManager to cache vungle
 * entries. getPlacementId and getAdData translate between the framework's instance IDs and Vungle
 * placement IDs.
 */
package com.ew.sdk.nads.ad.vungle;

import android.text.TextUtils;

import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.AdManager;
import com.ew.sdk.nads.model.AdsData;
import com.ew.sdk.nads.service.AdConfigService;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.Constant;
import com.common.utils.DLog;
import com.vungle.warren.InitCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import java.util.ArrayList;

/**
 *  初始化Vungle广告
 */
public class VungleSDK {
	
	/**
	 * Of the init callbacks, only onSuccess acts; init errors and auto-cache events are just
	 * logged. Exceptions thrown while caching are caught so they don't escape the SDK callback.
	 */
	private static InitCallback createInitCallback(){
		return new InitCallback() {
			@Override
			public void onSuccess() {
				if (DLog.isDebug()) {
					DLog.d("NGAds_VungleSDK", "onSuccess", "vungle", null, null, "init success !");
				}
				try {
					onInitSuccess();
				} catch (Exception e) {
					DLog.e(e);
				}
			}

			@Override
			public void onError(VungleException e) {
				if (DLog.isDebug()) {
					DLog.d("NGAds_VungleSDK", "onError", "vungle", null, null, e.getLocalizedMessage());
				}
			}

			@Override
			public void onAutoCacheAdAvailable(String placementId) {
				if (DLog.isDebug()) {
					DLog.d("NGAds_VungleSDK", "onAutoCacheAdAvailable", "vungle", null, null,
							"auto-cached ad cache success! placement id = " + placementId);
				}
			}
		};
	}
	
	static void onInitSuccess() {
		cacheAvailableAds();
	}

	/**
	 * For each list in allAdDatas, the first vungle entry whose adapter AdManager has created
	 * triggers a cache request for its type, and then the inner loop breaks. This gives at most
	 * one request per list. For example, a list [admob, vungle without adapter, vungle with
	 * adapter] caches only by the third entry's type.
	 */
	private static void cacheAvailableAds(){
		if(AdConfigService.getInstance().allAdDatas!=null) {
			int size = AdConfigService.getInstance().allAdDatas.size();
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					ArrayList<AdsData> value = AdConfigService.getInstance().allAdDatas.valueAt(i);
					if (value != null) {
						int len = value.size();
						if (len > 0) {
							for (int j = 0; j < len; j++) {
								AdBase item = value.get(j);
								if ("vungle".equals(item.name)) {
									if (AdManager.getInstance().getCreatedAdAdapter(item) != null) {
										AdManager.getInstance().cache(item.type, "vungle");
										break;
									}
								}
							}
						}
					}
				}
			}
		}
	}

	public static void initAd(){
		if (Vungle.isInitialized()){
			if (DLog.isDebug()){
				DLog.d("NGAds_VungleSDK_in isInitialized is true -> return!");
			}
			return;
		}
		try {
			final String appId= AdConfigService.getInstance().vungleAppId;

			// A missing app ID aborts initialisation silently; adapters just fail their next load
			// again.
			if(TextUtils.isEmpty(appId)) {
				if (DLog.isDebug()) {
					DLog.d("NGAds_VungleSDK_vungleAppId is null!");
				}
				return;
			}
			// Consent is opted in only when both agreePolicy and confirm_gdpr are true; any other
			// combination opts out. It is set before init.
			if (Constant.agreePolicy && Constant.confirm_gdpr) {
				Vungle.updateConsentStatus(Vungle.Consent.OPTED_IN, "1.0.0");
			} else {
				Vungle.updateConsentStatus(Vungle.Consent.OPTED_OUT, "1.0.0");
			}

			Vungle.init(appId, AppStart.mApp.getApplicationContext(), createInitCallback());

			if (DLog.isDebug()){
				DLog.d("NGAds_VungleSDK_start init");
			}
		} catch (Exception e) {
			e.printStackTrace();
			DLog.e(e);
		}
	}
	
	/**
	 * Returns the text after the first underscore: "vg_A1" gives "A1" and "vg_a_b" gives "a_b".
	 * Null, empty, no underscore, or an underscore at index 0 give null. "vg_" gives an empty
	 * string, which callers treat as missing.
	 */
	protected static String getPlacementId(String instanceId) {
		if(TextUtils.isEmpty(instanceId)) {
			return null;
		}
		int pos=instanceId.indexOf("_");
		String placementId=null;
    	if (pos>0) {
    		try {
    			placementId=instanceId.substring(pos+1);
			} catch (Exception e) {
				DLog.e(e);
			}
        }
    	return placementId;
	}
	
	/**
	 * Looks up adDatas_AdIds by the hashCode of "vungle" + instanceId + stype, such as
	 * "vungleA1video". An empty instanceId or an absent key yields null.
	 */
	protected static AdBase getAdData(String stype,String instanceId) {
		AdBase adData=null;
		if(!TextUtils.isEmpty(instanceId)) {
			adData= AdConfigService.getInstance().adDatas_AdIds.get(("vungle"+instanceId+stype).hashCode());
		}
		return adData;
	}
}
