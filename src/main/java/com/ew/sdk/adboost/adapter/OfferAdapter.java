/*
 * Provides an offer-wall ad. loadOfferAd checks the network and whether offers and the unzipped
 * template folder exist, then registers an OfferAdReceiver tied to this adapter's uniqueId and
 * reports the ad as loaded. show or showTask then open AdActivity with that id, and onDestroy
 * unregisters the receiver.
 */
package com.ew.sdk.adboost.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ew.sdk.adboost.AdActivity;
import com.ew.sdk.adboost.AdError;
import com.ew.sdk.adboost.SelfConstant;
import com.ew.sdk.adboost.model.DataAdapter;
import com.ew.sdk.adboost.model.SelfAdData;
import com.ew.sdk.adboost.receiver.OfferAdReceiver;
import com.ew.sdk.plugin.AppStart;
import com.common.utils.DLog;
import com.common.utils.DeviceUtils;

import java.io.File;
import java.util.List;
import java.util.UUID;

public class OfferAdapter implements AdAdapter {

    /**
     * 外部调用是否有offerwall数据
     * @param adpos ad position passed to DataAdapter.getOffer
     */
    public static boolean hasOffer(int adpos) {
    	// Returns false when the template directory is absent, the offer list is null or empty, or
    	// any exception occurs.
    	try {
			File file_rootPath = new File(SelfConstant.upZipTemplatePath);
			if(!file_rootPath.exists()){
				return false;
			}
			List<SelfAdData> list = DataAdapter.getOffer(adpos);
			return list != null && list.size() > 0;
		} catch (Exception e) {
			DLog.e("hasOffer error",e);
		}
        return false;
    }
    /**
     * A random per-instance id, passed both to the receiver and to every AdActivity intent, that
     * ties them to this adapter.
     */
    private final String uniqueId = UUID.randomUUID().toString();
    private Context context;
    private AdAdapterListener listener;

    private OfferAdReceiver receiver = null;

    public void loadOfferAd(Context context) {
        // Stored even when loading fails; show and showTask need it, so loadOfferAd must run
        // before them.
        this.context = context;
        if (!DeviceUtils.isNetworkAvailable(AppStart.mApp)) {
            if (listener != null) {
                listener.onAdError(this, AdError.NETWORK_ERROR);
            }
            return;
        }
        if (hasOffer(0)) {
            // The receiver is created once per adapter and reused on later loads, keeping the
            // listener it was given at creation.
            if (receiver == null) {
                receiver = new OfferAdReceiver(context, uniqueId, this, listener);
            }
            receiver.register();
            if (listener != null) {
                listener.onAdLoaded(this);
            }
        } else {
            if (listener != null) {
                listener.onAdError(this, AdError.NO_FILL);
            }
        }
    }

    public void setAdAdapterListener(AdAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroy() {
        // Clearing the field makes a later loadOfferAd create and register a fresh receiver.
        if (receiver != null) {
            receiver.unregister();
            receiver = null;
        }
    }

    public void show() {
        show(0);
    }

    public void showTask(int task) {
        // Same as show except that it uses view_type 3 instead of 2.
        Intent intent = new Intent(context, AdActivity.class);
        intent.putExtra("unique_id", uniqueId);
        intent.putExtra("view_type", 3);
        intent.putExtra("ad_task_type", task);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * @param type task type passed to the offer wall as "ad_task_type"
     */
    public void show(int type) {
        Intent intent = new Intent(context, AdActivity.class);
        intent.putExtra("unique_id", uniqueId);
        intent.putExtra("view_type", 2);
        intent.putExtra("ad_task_type", type);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
