/*
 * Maps offer-dialog broadcasts to AdAdapterListener callbacks for one OfferAdapter. register
 * subscribes to four actions, each the package name plus an event suffix, a colon and
 * actionSuffix. onReceive removes everything from the first colon and compares the rest, so
 * instances with different tags do not receive each other's events.
 */
package com.ew.sdk.adboost.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.ew.sdk.adboost.AdError;
import com.ew.sdk.adboost.adapter.AdAdapterListener;
import com.ew.sdk.adboost.adapter.OfferAdapter;
import com.common.utils.DLog;

/**
 * 点击广告的些对话框广播接受
 */
public class OfferAdReceiver extends BroadcastReceiver {
    /**
     * The display and dismiss suffixes are public constants. The clicked and error suffixes exist
     * only as literals in register and onReceive, and the two places have to match.
     */
    public final static String OFFER_DISPLAY = ".offer.displayed";
    public final static String OFFER_DISMISSED = ".offer.dismissed";

    private final String actionSuffix;
    private final OfferAdapter adapter;
    private final Context context;
    private final AdAdapterListener listener;
    private final String packageName;


    public OfferAdReceiver(Context context, String actionSuffix, OfferAdapter adapter, AdAdapterListener listener) {
        this.actionSuffix = actionSuffix;
        this.context = context;
        this.packageName = context.getPackageName();
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }

        // Example: with package com.a.b, "com.a.b.offer.dismissed:k" becomes
        // "com.a.b.offer.dismissed" and triggers onAdClose.
        action = action.split(":")[0];
        // Broadcasts are ignored when listener is null or when the action is none of the four
        // names. Errors always map to AdError.INTERNAL_ERROR.
        if ((listener != null) && (action != null)) {
            if ((packageName + OFFER_DISPLAY).equals(action)) {
                listener.onAdShow(adapter);
            } else if ((packageName + OFFER_DISMISSED).equals(action)) {
                listener.onAdClose(adapter);
            } else if ((packageName + ".offer.clicked").equals(action)) {
                listener.onAdClicked(adapter);
            } else if ((packageName + ".offer.error").equals(action)) {
                listener.onAdError(adapter, AdError.INTERNAL_ERROR);
            }
        }
    }

    public void register() {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(packageName + OFFER_DISPLAY + ":" + actionSuffix);
            intentFilter.addAction(packageName + OFFER_DISMISSED + ":" + actionSuffix);
            intentFilter.addAction(packageName + ".offer.clicked" + ":" + actionSuffix);
            intentFilter.addAction(packageName + ".offer.error" + ":" + actionSuffix);
            // Without a context nothing is registered, and a failed registration is only logged.
            if (context != null) {
                context.registerReceiver(this, intentFilter);
            }
        } catch (Exception e) {
            DLog.e("register error ", e);
        }
    }

    public void unregister() {
        try {
            if (context != null) {
                // Android throws IllegalArgumentException if this receiver is not registered, and
                // the catch turns that into a log line.
                context.unregisterReceiver(this);
            }
        } catch (Exception e) {
            DLog.e("unregister error ", e);
        }
    }
}
