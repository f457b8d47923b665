/*
 * Wraps a self-promoted interstitial shown in AdActivity. Each adapter keeps one
 * InterstitialReceiver, keyed by a random id that is also passed to the activity. Loading only
 * checks the network and registers the receiver before reporting success. show starts the activity
 * only when interstitial data exists.
 */
package com.ew.sdk.adboost.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ew.sdk.adboost.AdActivity;
import com.ew.sdk.adboost.AdError;
import com.ew.sdk.adboost.model.DataAdapter;
import com.ew.sdk.adboost.receiver.InterstitialReceiver;
import com.ew.sdk.plugin.AppStart;
import com.common.utils.DeviceUtils;

import java.util.UUID;

public class InterstitialAdapter implements AdAdapter {

    private Context context;
    private AdAdapterListener listener;
    /**
     * Made once per adapter, so each instance gives the same id to its receiver and to every
     * intent it starts.
     */
    private final String uniqueId = UUID.randomUUID().toString();
    private InterstitialReceiver receiver;

    public static boolean hasInterstitial(String page) {
        return DataAdapter.hasAdDataByType("interstitial");
    }

    public void loadInterstitialAd(Context context) {
        this.context = context;
        if (!DeviceUtils.isNetworkAvailable(AppStart.mApp)) {
            if(listener!=null){
                listener.onAdError(this, AdError.NETWORK_ERROR);
            }
            return ;
        }
        if (receiver == null) {
            // The receiver is created and registered once and keeps the listener it was given, so
            // set the listener before the first load.
            receiver = new InterstitialReceiver(context, uniqueId, this, this.listener);
            receiver.register();
        }
        if(listener!=null){
            listener.onAdLoaded(this);
        }
    }

    @Override
    public void onDestroy() {
       if(receiver!=null){
           receiver.unregister();
           receiver=null;
       }
    }

    public void setAdAdapterListener(AdAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing, with no callback, when no interstitial data is stored. NEW_TASK is added only
     * when the stored context is not an Activity, which Android requires for such starts.
     */
    public void show(String page) {
        if (DataAdapter.hasAdDataByType("interstitial")) {
            Intent intent = new Intent(context, AdActivity.class);
            intent.putExtra("unique_id", uniqueId);
            intent.putExtra("view_type", 1);
            intent.putExtra("page", page);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

    }
}
