/*
 * Turns interstitial lifecycle broadcasts into ExitAdapterListener callbacks for one ExitAdapter.
 * register listens for six actions, each built from the package name, an event suffix, a colon and
 * this instance's actionSuffix. onReceive strips the colon part and maps the rest to a callback.
 * Calling unregister on the same stored context stops delivery.
 */
package com.ew.sdk.adboost.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.ew.sdk.adboost.AdError;
import com.ew.sdk.adboost.adapter.ExitAdapter;
import com.ew.sdk.adboost.adapter.ExitAdapterListener;
import com.common.utils.DLog;

public class ExitReceiver extends BroadcastReceiver {
    /**
     * Event suffixes are combined with the package name in both register and onReceive, so a
     * sender has to build the action from these same strings.
     */
    public final static String INTERSTITIAL_EXIT_CLICKED = ".interstitial.exit.clicked";
    public final static String INTERSTITIAL_NO_CLICKED = ".interstitial.no.clicked";

    private final Context context;
    /**
     * This tag goes after a colon on every registered action. The filter matches whole action
     * strings, so only broadcasts carrying this exact tag reach this instance.
     */
    private final String actionSuffix;
    private final String packageName;
    private final ExitAdapterListener listener;
    private final ExitAdapter adapter;

    public ExitReceiver(Context context, String actionSuffix, ExitAdapter adapter, ExitAdapterListener listener) {
        this.context = context;
        this.actionSuffix = actionSuffix;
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

        // Keeps the part before the first colon. Example: with package com.a.b,
        // "com.a.b.interstitial.clicked:x1" becomes "com.a.b.interstitial.clicked" and calls
        // onAdClicked.
        action = action.split(":")[0];
        // With no listener, every broadcast is dropped, and an action matching none of the six
        // names is ignored too.
        if ((listener != null) && (action != null)) {
            if ((packageName + ".interstitial.displayed").equals(action)) {
                listener.onAdShow(adapter);
            } else if ((packageName + ".interstitial.dismissed").equals(action)) {
                listener.onAdClose(adapter);
            } else if ((packageName + ".interstitial.clicked").equals(action)) {
                listener.onAdClicked(adapter);
            } else if ((packageName + INTERSTITIAL_NO_CLICKED).equals(action)) {
                listener.onNoClicked(adapter);
            }else if ((packageName + INTERSTITIAL_EXIT_CLICKED).equals(action)) {
                listener.onExitClicked(adapter);
            } else if ((packageName + ".interstitial.error").equals(action)) {
                // Every error broadcast is reported as AdError.INTERNAL_ERROR, and nothing else in
                // the intent is read.
                listener.onAdError(adapter, AdError.INTERNAL_ERROR);
            }
        }
    }

    public void register() {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(packageName + ".interstitial.displayed" + ":" + actionSuffix);
            intentFilter.addAction(packageName + ".interstitial.dismissed" + ":" + actionSuffix);
            intentFilter.addAction(packageName + ".interstitial.clicked" + ":" + actionSuffix);
            intentFilter.addAction(packageName + INTERSTITIAL_NO_CLICKED + ":" + actionSuffix);
            intentFilter.addAction(packageName + INTERSTITIAL_EXIT_CLICKED + ":" + actionSuffix);
            intentFilter.addAction(packageName + ".interstitial.error" + ":" + actionSuffix);
            if (context != null) {
                // Registration is skipped silently when context is null, and any exception is only
                // logged, so the caller gets no signal that registration failed.
                context.registerReceiver(this, intentFilter);
            }
        } catch (Exception e) {
            DLog.e("register error ", e);
        }
    }

    public void unregister() {
        try {
            if (context != null) {
                // Android throws IllegalArgumentException when unregistering a receiver that is
                // not registered; it is caught and logged here.
                context.unregisterReceiver(this);
            }
        } catch (Exception e) {
            DLog.e("unregister error ", e);
        }
    }
}
