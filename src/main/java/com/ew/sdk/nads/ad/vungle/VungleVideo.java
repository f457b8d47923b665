/*
 * Adapts Vungle full-screen video, rewarded included, to the host's video framework. loadAd gets
 * the placement from the record's adId and loads it, and loadCallback sets the inherited loading
 * and ready flags. show gets the placement again and calls Vungle.playAd. playCallback maps start,
 * click, reward, end and error to adsListener events. isReady(skey) checks Vungle's cache and may
 * switch adData to the configured video record for that placement.
 */
package com.ew.sdk.nads.ad.vungle;

import android.text.TextUtils;

import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.VideoAdAdapter;
import com.common.utils.DLog;
import com.vungle.warren.AdConfig;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

public class VungleVideo extends VideoAdAdapter {

	/**
	 * Always reports not ready; callers need the keyed overload.
	 */
	@Deprecated
	@Override
	public boolean isReady() {
		return false;
	}

	@Override
	public boolean isReady(String skey) {
		boolean isReady=false;
		try{
			String placementId= VungleSDK.getPlacementId(skey);
			if(!TextUtils.isEmpty(placementId)) {
				isReady= Vungle.canPlayAd(placementId);
				if(isReady) {
					// On a cache hit, adData becomes the configured video record for this
					// placement, if there is one.
					AdBase adDataTmp= VungleSDK.getAdData("video",placementId);
					if(adDataTmp!=null) {
						adData=adDataTmp;
					}
				}
			} else {
				if (DLog.isDebug()) {
					DLog.d("VungleNative_show error, placementId is null");
				}
			}
		} catch (Exception e) {
			DLog.d("VungleNative_ready Exception!");
		}
		return isReady;
	}

	@Override
	public void show(String scene) {
		// With no record, show does nothing and fires no listener event.
		if (adData==null){
			return;
		}
		((AdBase)adData).page = scene;

		AdConfig adConfig = new AdConfig();
		// The placement is derived again from adId on each show; this class does not store it.
		String placementId= VungleSDK.getPlacementId(((AdBase) adData).adId);
		if (DLog.isDebug()) {
			DLog.d("VungleNative_show_placementId: " + placementId);
		}
		if(!TextUtils.isEmpty(placementId)) {
			try {
				// An exception thrown by playAd is only logged, so the listener gets no error for
				// it.
				Vungle.playAd(placementId, adConfig, playCallback);
			} catch (Exception e) {
				DLog.e(e);
			}
		} else {
			adsListener.onAdError(adData, "VungleNative_show error, placementId is null", null);
		}

	}
	private final LoadAdCallback loadCallback = new LoadAdCallback() {
		@Override
		public void onAdLoad(String s) {
			loading=false;
			ready=true;
			adsListener.onAdLoadSucceeded(adData);
		}

		@Override
		public void onError(String s, VungleException e) {
			loading=false;
			ready=false;
			if(e!=null) {
				if(e.getExceptionCode()==9) {  // Exception code 9: initialize the SDK again
					VungleSDK.initAd();
				}
			}
			adsListener.onAdError(adData,
					e != null ? e.getLocalizedMessage() : null, null);
		}
	};

	protected final PlayAdCallback playCallback = new PlayAdCallback() {
		@Override
		public void onAdStart(String s) {
			// Ready drops as soon as playback starts, before onAdShow is reported.
			ready=false;
			adsListener.onAdShow(adData);
		}

		@Override
		public void onAdEnd(String s) {
			loading=false;
			ready=false;
			// Close is reported from this overload; the three-argument one below does nothing.
			adsListener.onAdClosed(adData);
		}

		@Override
		public void onAdEnd(String s, boolean b, boolean b1) {

		}

		@Override
		public void onAdClick(String s) {
			adsListener.onAdClicked(adData);
		}

		@Override
		public void onAdRewarded(String s) {
			// Forwards the SDK's reward event as the host's reward grant.
			adsListener.onRewarded(adData);
		}

		@Override
		public void onAdLeftApplication(String s) {
			DLog.d("VungleNative_onAdLeftApplication ");
		}

		@Override
		public void onError(String s, VungleException e) {
			// Error code 9 re-runs SDK initialisation before the flags reset and the error is
			// reported.
			if(e!=null) {
				if(e.getExceptionCode()==9) {  // Exception code 9: initialize the SDK again
					VungleSDK.initAd();
				}
			}
			loading=false;
			ready=false;
			adsListener.onAdError(adData,
					e != null ? e.getLocalizedMessage() : null, null);
		}
	};

	@Override
	public void loadAd() {
		// Without an ad record there is nothing to load, so it returns with no listener event.
		if (adData==null){
			loading=false;
			return;
		}
		// An uninitialised SDK fails this load at once and starts initialisation for a later
		// attempt.
		if(!Vungle.isInitialized()) {
			if (DLog.isDebug()) {
				DLog.d("VungleNative", "load ad", "vungle", "video", null, "Vungle.isInitialized() is false!");
			}
			loading=false;
			adsListener.onAdError(adData, "VungleNative_not init", null);
			VungleSDK.initAd();
			return;
		}
		String placementId= VungleSDK.getPlacementId(((AdBase) adData).adId);
		if (DLog.isDebug()) {
			DLog.d("VungleNative_loadAd_placementId: "+placementId);
		}
		if(!TextUtils.isEmpty(placementId)) {
			// Set before the request; loadCallback clears it on success or error.
			loading=true;
			adsListener.onAdStartLoad(adData);
			Vungle.loadAd(placementId, loadCallback);
		} else {
			loading=false;
			adsListener.onAdError(adData,"VungleNative_AdStartLoad error, instanceId is null", null);
		}
	}

	@Override
	public String getName() {
		return "vungle";
	}
}
