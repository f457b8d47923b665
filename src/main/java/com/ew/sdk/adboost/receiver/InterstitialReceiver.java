/*
 * Turns the interstitial page's broadcasts into listener callbacks for one adapter. register
 * listens for four actions, each built from the package name, an event and ':' plus this
 * receiver's suffix, so receivers with different suffixes don't hear each other's events.
 * onReceive strips the suffix and maps the event to onAdShow, onAdClose, onAdClicked or onAdError.
 * register must run before events are expected, and unregister stops them on the same context.
 */
package com.ew.sdk.adboost.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.common.utils.DLog;
import com.ew.sdk.adboost.AdError;
import com.ew.sdk.adboost.adapter.AdAdapterListener;
import com.ew.sdk.adboost.adapter.InterstitialAdapter;

/** Hands the interstitial page's broadcasts of one adapter (by its unique id) to its listener. */
public class InterstitialReceiver extends BroadcastReceiver {
    private final Context context;
    /**
     * The part of each action after the ':', which ties the broadcasts to this adapter.
     */
    private final String actionSuffix;
    private final String packageName;
    private final InterstitialAdapter adapter;
    private final AdAdapterListener listener;

    public InterstitialReceiver(Context context, String actionSuffix, InterstitialAdapter adapter, AdAdapterListener listener) {
        this.context = context;
        this.actionSuffix = actionSuffix;
        this.packageName = context.getPackageName();
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // An empty action or a null listener drops the broadcast.
        if (TextUtils.isEmpty(action) || listener == null) {
            return;
        }
        // The filter has already matched the suffix, so it is cut off here. For example
        // "<pkg>.interstitial.clicked:7" becomes "<pkg>.interstitial.clicked".
        action = action.split(":")[0];
        if ((packageName + ".interstitial.displayed").equals(action)) {
            listener.onAdShow(adapter);
        } else if ((packageName + ".interstitial.dismissed").equals(action)) {
            listener.onAdClose(adapter);
        } else if ((packageName + ".interstitial.clicked").equals(action)) {
            listener.onAdClicked(adapter);
        } else if ((packageName + ".interstitial.error").equals(action)) {
            // Every error broadcast is reported as INTERNAL_ERROR, since no detail is read from
            // the intent.
            listener.onAdError(adapter, AdError.INTERNAL_ERROR);
        }
    }

    public void register() {
        try {
            IntentFilter intentFilter = new IntentFilter();
            for (String event : new String[]{".interstitial.displayed", ".interstitial.dismissed", ".interstitial.clicked", ".interstitial.error"}) {
                intentFilter.addAction(packageName + event + ":" + actionSuffix);
            }
            context.registerReceiver(this, intentFilter);
        } catch (Exception e) {
            DLog.e("register error ", e);
        }
    }

    public void unregister() {
        try {
            context.unregisterReceiver(this);
        } catch (Exception e) {
            DLog.e("unregister error ", e);
        }
    }
}
