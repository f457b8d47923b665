/*
 * Serves one self-promoted app icon as an ImageView and handles taps on it.
 * ConditionUtils.iconTemplate() decides whether a tap opens AdActivity in its icon mode or runs
 * the ad's action directly. loadIconAd checks the network and the pool, then loadIconView builds
 * the view, fetches the ad into adData and posts its delivery to the listener along with the
 * impression event. handleClick reads that same adData, so it acts on the last loaded ad. The
 * static adIconClick and hasIcon work without an instance, and adIconClick fetches its own ad
 * record.
 */
package com.ew.sdk.adboost.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ew.sdk.adboost.AdActivity;
import com.ew.sdk.adboost.AdError;
import com.ew.sdk.adboost.SelfConstant;
import com.ew.sdk.adboost.model.DataAdapter;
import com.ew.sdk.adboost.model.SelfAdData;
import com.ew.sdk.adboost.utils.ActionUtils;
import com.ew.sdk.adboost.utils.EventUtils;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.BaseAgent;
import com.ew.sdk.utils.ConditionUtils;
import com.common.utils.DLog;
import com.common.utils.DeviceUtils;
import com.common.utils.ImgLoader;

public class IconAdapter implements AdAdapter {

    private Context context;
    AdAdapterListener listener;
    ImageView iconView;
    SelfAdData adData;


    /**
     * Handles an icon tap without an adapter instance. It fetches its own icon record, so it may
     * act on a different ad than the one an adapter shows. It tells no listener and sends no click
     * event.
     */
    public static void adIconClick() {

        try {
            SelfAdData adData = DataAdapter.getNextSelfAdData("icon");
            if (adData == null) {
                return;
            }
            if (DLog.isDebug()) {
                DLog.d("adboost", "icon", null, "clicked");
            }

            // The activity is started from the application context, which Android allows only with
            // FLAG_ACTIVITY_NEW_TASK. The record goes along as the "icon_data" extra.
            if (ConditionUtils.iconTemplate()) {
                Intent intent2 = new Intent(AppStart.mApp, AdActivity.class);
                intent2.putExtra("view_type", 1);
                intent2.putExtra("icon_show", true);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent2.putExtra("icon_data", adData);
                AppStart.mApp.startActivity(intent2);
            } else {
                adData.res = adData.icon;
                ActionUtils.gotoAction(BaseAgent.currentActivity, adData, "icon");
            }

        } catch (Exception e) {
            DLog.e("IconManager adClick e", e);
        }

    }

    public static boolean hasIcon() {
        return DataAdapter.hasSelfAd("icon", null);
    }

    /**
     * The network is checked before the pool, so an offline device gets NETWORK_ERROR even when
     * icon ads are stored. On either failure no view is built.
     */
    public void loadIconAd(Context context) {
        this.context = context;

        if (!DeviceUtils.isNetworkAvailable(AppStart.mApp)) {
            if (listener != null) {
                listener.onAdError(this, AdError.NETWORK_ERROR);
            }
            return;
        }

        if (!hasIcon()) {
            if (listener != null) {
                listener.onAdError(this, AdError.NO_FILL);
            }
            return;
        }

        loadIconView();

    }

    public void setAdAdapterListener(AdAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroy() {
    }

    private void loadIconView() {
        try {
            iconView = new ImageView(context);
            adData = DataAdapter.getNextSelfAdData("icon");
            // A null record is still handled here even after hasIcon passed, and it is reported as
            // NO_FILL.
            if (adData == null) {
                if(listener!=null){
                    listener.onAdError(this, AdError.NO_FILL);
                }
                return;
            }
            if (iconView != null) {
                adData.res = adData.icon;
                if (DLog.isDebug()) {
                    DLog.d("adboost", "icon", null, "show " + adData.pkgname);
                }
                ImgLoader.getInstance().loadImg(adData.iconurl, iconView);
            }

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            iconView.setLayoutParams(params);
            iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleClick();
                }
            });

            // Without a listener the view is built but never delivered, and no impression is
            // reported.
            if (listener != null) {
                BaseAgent.HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        ViewGroup parent = (ViewGroup) iconView.getParent();
                        if (parent != null) {
                            parent.removeView(iconView);
                        }

                        // The impression event is sent only if onAdLoaded returns without
                        // throwing, so a failing listener skips the event.
                        if (adData != null) {
                            try {
                                DLog.d("adboost", "icon", null, "show==>" + adData.pkgname);
                                listener.onAdLoaded(IconAdapter.this, iconView);
                                if (SelfConstant.hasDataAgent) {
                                    EventUtils.event("icon", null, "show", adData);
                                }

                            } catch (Exception e) {
                                DLog.e(e);
                            }

                        }
                    }
                });

            }
        } catch (Exception e) {
            // Any failure while building the view is only logged, and the listener hears nothing.
            DLog.e("cache Icon error", e);
        }

    }

    /**
     * Acts on the ad from the last load by opening AdActivity or running its action, then tells
     * the listener, reports a click and logs. Before a successful load it does nothing, and
     * exceptions are only logged.
     */
    final void handleClick() {
        try {
            if (adData != null) {
                adData.res = adData.icon;
                if (ConditionUtils.iconTemplate()) {

                    if (adData != null) {
                        Intent intent2 = new Intent(AppStart.mApp, AdActivity.class);
                        intent2.putExtra("view_type", 1);
                        intent2.putExtra("icon_show", true);
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent2.putExtra("icon_data", adData);
                        AppStart.mApp.startActivity(intent2);
                    }
                } else {
                    ActionUtils.gotoAction(BaseAgent.currentActivity, adData, "icon");
                }

                if (listener != null) {
                    listener.onAdClicked(this);
                }
                if (SelfConstant.hasDataAgent) {
                    EventUtils.event("icon", null, "click", adData);
                }
                DLog.d("adboost", "icon", null, "click==>" + adData.pkgname);
            }
        } catch (Exception e) {
            DLog.e("IconManager adClick e", e);
        }
    }
}
