/*
 * Handles the result of the remote ad-config request for an AdConfigService. Both outcomes first
 * mark the service as initialized and no longer loading, and both end by calling
 * AdManager.initDataConfig. A response is decoded and checked with parseBiddingRequestTime, then
 * cached if it differs from the stored copy. The check's outcome sets the static lastUpdataTime,
 * which records when the config was refreshed.
 */
package com.ew.sdk.nads.service;

import android.text.TextUtils;

import com.ew.sdk.nads.AdManager;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.Constant;
import com.common.utils.AppUtils;
import com.common.utils.DLog;
import com.common.utils.LocalUtils;
import com.common.utils.http.Callback;
import com.common.utils.http.Request;
import com.common.utils.http.Response;

import java.io.IOException;

class AdConfigService$1 implements Callback {
	 final AdConfigService service;

	 AdConfigService$1(AdConfigService configService) {
		this.service = configService;
	 }

	 @Override
	 public void onFailure(Request request, IOException exception) {
		DLog.fc("NGAds_AdConfigService_onFailure-----> ");
		AdConfigService her1 = this.service;
		her1.isInitData = true;
		her1.isLoadingRemote = false;
		if (DLog.isDebug()) {
		   DLog.e(exception);
		}

		 AdManager.getInstance().initDataConfig();
	 }

	 @Override
	 public void onResponse(Response response) {
		DLog.fc("NGAds_AdConfigService_onResponse-----> ");
		boolean needUpdate = true;
		AdConfigService her = this.service;
		her.isInitData = true;
		her.isLoadingRemote = false;

		try {
		   // Decoding with Constant.appkey yields the config JSON. An unsupported encoding or any
		   // decode error falls to the catch below, which logs and still reaches initDataConfig.
		   String content = new String(response.responseContent, "utf-8");
		   String configJson = LocalUtils.decode(content, Constant.appkey);
		   if (TextUtils.isEmpty(configJson)) {
			  if (DLog.isDebug()) {
				 DLog.e("NGAds_AdConfigService_loadRemoteData is empty ----------");
			  }
			  // This early return still runs initDataConfig, as the failure path does.
			  AdManager.getInstance().initDataConfig();
			  return;
		   }

		   if (AppUtils.getMetaDataInDeubg(AppStart.mApp, "SHOW_ADCONFIGS_JSON")) {
			  StringBuilder logBuilder = new StringBuilder();
			  logBuilder.append("NGAds_adconfigs_[loadRemoteData] ---> ");
			  logBuilder.append(configJson);
			  DLog.d(logBuilder.toString());
		   }

		   // needUpdate only decides whether LAST_AD_CONFIG_DATA is rewritten. An identical string
		   // skips the write, but lastUpdataTime is set to now either way.
		   if (this.service.parseBiddingRequestTime(configJson)) {
			  String lastConfig = AppStart.cache.getString("LAST_AD_CONFIG_DATA");
			  if (!TextUtils.isEmpty(lastConfig) && lastConfig.equals(configJson)) {
				 needUpdate = false;
			  }

			  if (DLog.isDebug()) {
				 StringBuilder updateLog = new StringBuilder();
				 updateLog.append("NGAds_AdConfigService_needUpdateConfig: ");
				 updateLog.append(needUpdate);
				 DLog.d(updateLog.toString());
			  }

			  if (needUpdate) {
				 AppStart.cache.put("LAST_AD_CONFIG_DATA", configJson);
			  }

			  long nowSeconds = System.currentTimeMillis() / 1000L;
			  AdConfigService.lastUpdataTime = nowSeconds;
		   } else {
			  if (DLog.isDebug()) {
				 DLog.e("--- the remote_ad configs is error, use location nagds configs ---");
			  }

			  long nowSeconds = System.currentTimeMillis() / 1000L;
			  long updateFreq = AdConfigService.ngads_update_freq;
			  // The mark is placed (ngads_update_freq − 1) hours in the past, in seconds like the
			  // success branch. With 24 it becomes now − 82,800 s, one hour short of a full
			  // 24-hour span.
			  AdConfigService.lastUpdataTime = nowSeconds - (updateFreq - 1L) * 3600L;
		   }
		} catch (Exception e) {
		   DLog.e("Receive cfg data Error!!!", e);
		}

		 AdManager.getInstance().initDataConfig();
	 }
}
