/*
 * Builds a self-served native ad view. loadNativeAd checks the network and stored native data,
 * then inflateAd picks a layout and takes the next native ad record that has an image of type "l".
 * It binds the title, description, image and a call-to-action button, and hands the view to the
 * listener on BaseAgent.HANDLER. showAd and handleClick later reuse the adData and adImage fields
 * set there to log show and click events.
 */
package com.ew.sdk.adboost.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ew.sdk.R;
import com.ew.sdk.adboost.AdError;
import com.ew.sdk.adboost.SelfConstant;
import com.ew.sdk.adboost.model.AdConfig;
import com.ew.sdk.adboost.model.ConditionStyle;
import com.ew.sdk.adboost.model.DataAdapter;
import com.ew.sdk.adboost.model.SelfAdData;
import com.ew.sdk.adboost.model.SelfImageInfo;
import com.ew.sdk.adboost.utils.ActionUtils;
import com.ew.sdk.adboost.utils.EventUtils;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.BaseAgent;
import com.ew.sdk.plugin.Constant;
import com.common.utils.DLog;
import com.common.utils.DeviceUtils;
import com.common.utils.ImgLoader;

import java.util.Random;

public class NativeAdapter implements AdAdapter {

	/**
	 * 外部调用是否有自建native数据
	 */
	public static boolean hasNative() {
		return DataAdapter.hasAdDataByType("native");
	}

	/**
	 * Set by inflateAd; showAd and handleClick read it, so they do nothing until a load has picked
	 * an ad.
	 */
	private SelfAdData adData;
	/**
	 * The chosen image of adData; its imgurl is copied into adData.res before an event is
	 * recorded, so the event carries it.
	 */
	private SelfImageInfo adImage;
	AdAdapterListener listener;
	View adView;

	public void loadNativeAd() {
		// Fails fast with NETWORK_ERROR before any layout work; every failure path reports through
		// the listener only if one is set.
		if (!DeviceUtils.isNetworkAvailable(AppStart.mApp)) {
			if (listener != null) {
				listener.onAdError(this, AdError.NETWORK_ERROR);
			}
			return;
		}
		if (!hasNative()) {
			if (listener != null) {
				listener.onAdError(this, AdError.NO_FILL);
			}
		} else {
			inflateAd();
		}
	}

	public void setAdAdapterListener(AdAdapterListener listener) {
		this.listener = listener;
	}

	@Override
	public void onDestroy() {
	}

	public void showAd() {
		if (adData != null) {
			try {
				DLog.d("adboost", "native", null, "show==>" + adData.pkgname);
				// Show events are sent only when SelfConstant.hasDataAgent is true; the log line
				// above is written either way.
				if (SelfConstant.hasDataAgent) {
					adData.res = adImage.imgurl;
					EventUtils.event("native", null, "show", adData);
				}
			} catch (Exception e) {
				DLog.e(e);
			}
		}
	}

	private void inflateAd() {

		// -1 marks no template match; any template other than "n1", or no style at all, falls back
		// to ew_native_1 below.
		int adLayoutId = -1;
		ConditionStyle style = AdConfig.getInstance().getConditionStyleByName("native");
		if (style != null) {
			String templateNumber = style.getTemplateNumber();
			switch (templateNumber) {
			case "n1":
				adLayoutId = R.layout.ew_native_1;
				break;
			default:
				break;
			}
		}
		if (adLayoutId == -1) {
			adLayoutId = R.layout.ew_native_1;
		}
		// Returns without any listener callback when the inflater service is unavailable.
		LayoutInflater inflater = (LayoutInflater) AppStart.mApp.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (inflater == null) {
			return;
		}
		// Inflated with no parent, so MATCH_PARENT layout params are set explicitly.
		adView = inflater.inflate(adLayoutId, null);
		android.view.ViewGroup.LayoutParams params = new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		adView.setLayoutParams(params);
		adData = DataAdapter.getNextSelfAdData("native");
		boolean isLoaded = false;
		if (adData != null) {
			// An ad counts as loaded only if it has an image of type "l"; otherwise NO_FILL is
			// reported and the inflated view is left unused.
			adImage = adData.getRandomImageByType("l");
			if (adImage != null) {
				isLoaded = true;
			}
		}

		if (!isLoaded) {
			if (listener != null) {
				listener.onAdError(this, AdError.NO_FILL);
			}
			return;
		}
		TextView adTitle = (TextView) adView.findViewById(R.id.ew_adTitle);
		TextView adDesc = (TextView) adView.findViewById(R.id.ew_adDesc);
		ImageView adMedia = (ImageView) adView.findViewById(R.id.ew_adMedia);
		TextView adAction = (TextView) adView.findViewById(R.id.ew_adAction);
		// Each view lookup is null-checked, so a layout may omit any of these views.
		if (adTitle != null) {
			adTitle.setText(adData.title);
		}
		if (adDesc != null) {
			adDesc.setText(adData.sdesc);
		}
		if (adMedia != null && adData != null && adImage != null) {
			adData.res = adImage.imgurl;
			ImgLoader.getInstance().loadImg(Constant.getUrlResource(Constant.currentDomain, adImage.imgurl), adMedia);
		}
		if (adAction != null) {
			// Picks one of two button labels with equal odds, since nextInt(2) gives 0 or 1.
			Random random = new Random();
			if (random.nextInt(2) == 0) {
				adAction.setText(R.string.ew_play_now);
			} else {
				adAction.setText(R.string.ew_start_now);
			}
			adAction.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					handleClick();
				}
			});
			// This is the default button colour. The config native_btn_color is a hex value
			// without '#', so "FF0000" becomes "#FF0000"; an unparsable value is logged and the
			// default kept.
			int color = Color.parseColor("#4CBE99");
			try {
				if (!TextUtils.isEmpty(AdConfig.getInstance().native_btn_color)) {
					color = Color.parseColor("#" + AdConfig.getInstance().native_btn_color);
				}
			} catch (Exception e) {
				DLog.e(e);
			}
			adAction.setBackgroundColor(color);
		}
		// The whole view and the button both route to handleClick.
		adView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleClick();
			}
		});
		if (listener != null) {
			// Delivered through BaseAgent.HANDLER; the view is first detached from any previous
			// parent, because Android rejects adding a view that already has one, so the listener
			// can place it in a new container.
			BaseAgent.HANDLER.post(new Runnable() {
				@Override
				public void run() {
					ViewGroup parent = (ViewGroup)adView.getParent();
					if (parent!=null)
						parent.removeView(adView);
					listener.onAdLoaded(NativeAdapter.this, adView);
				}
			});
		}
	}

	/**
	 * Opens the ad's action through ActionUtils, notifies the listener, then records a click event
	 * when hasDataAgent is set; any exception is logged and swallowed.
	 */
	final void handleClick() {
		try {
			if (adData != null) {
				DLog.d("adboost", "native", null, "click==>" + adData.pkgname);
				ActionUtils.gotoAction(AppStart.mApp, adData,"native");
				if (listener != null) {
					listener.onAdClicked(this);
				}
				adData.res = adImage.imgurl;
				if (SelfConstant.hasDataAgent) {
					EventUtils.event("native", null, "click", adData);
				}
			}
		} catch (Exception e) {
			DLog.e("adClick e", e);
		}
	}
}
