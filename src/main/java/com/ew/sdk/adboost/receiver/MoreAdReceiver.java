/*
 * Turns "more games" broadcasts into AdAdapterListener callbacks for one MoreAdapter. register
 * listens for four actions, each formed from the package name, an event suffix, a colon and
 * actionSuffix. onReceive drops the colon part before matching, so each instance hears only
 * broadcasts with its own tag.
 */
package com.ew.sdk.adboost.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.ew.sdk.adboost.AdError;
import com.ew.sdk.adboost.adapter.AdAdapterListener;
import com.ew.sdk.adboost.adapter.MoreAdapter;
import com.common.utils.DLog;

/**
 * 更多游戏广播接受
 */
public class MoreAdReceiver extends BroadcastReceiver {
    /**
     * Only the displayed and dismissed suffixes are constants. The clicked and error suffixes are
     * written inline in both register and onReceive and must be changed in both places together.
     */
    public final static String MORE_DISPLAY = ".more.displayed";
    public final static String MORE_DISMISSED = ".more.dismissed";
    private final String actionSuffix;
    private final MoreAdapter adapter;
    private final Context context;
    private final AdAdapterListener listener;
    private final String packageName;


    public MoreAdReceiver(Context context, String actionSuffix, MoreAdapter adapter, AdAdapterListener listener) {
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

        // Example: with package com.a.b, the action "com.a.b.more.error:t" reduces to
        // "com.a.b.more.error", which reports AdError.INTERNAL_ERROR.
        action = action.split(":")[0];
        // A null listener turns every broadcast into a no-op, and so does any action outside the
        // four names.
        if ((listener != null) && (action != null)) {
            if ((packageName + MORE_DISPLAY).equals(action)) {
                listener.onAdShow(adapter);
            } else if ((packageName + MORE_DISMISSED).equals(action)) {
                listener.onAdClose(adapter);
            } else if ((packageName + ".more.clicked").equals(action)) {
                listener.onAdClicked(adapter);
            } else if ((packageName + ".more.error").equals(action)) {
                listener.onAdError(adapter, AdError.INTERNAL_ERROR);
            }
        }
    }

    public void register() {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(packageName + MORE_DISPLAY + ":" + actionSuffix);
            intentFilter.addAction(packageName + MORE_DISMISSED + ":" + actionSuffix);
            intentFilter.addAction(packageName + ".more.clicked" + ":" + actionSuffix);
            intentFilter.addAction(packageName + ".more.error" + ":" + actionSuffix);
            if (context != null) {
                // A null context skips registration without notice, and exceptions are only
                // logged.
                context.registerReceiver(this, intentFilter);
            }
        } catch (Exception e) {
            DLog.e("register error ", e);
        }
    }

    public void unregister() {
        try {
            if (context != null) {
                // Calling this when the receiver is not registered makes Android throw
                // IllegalArgumentException, which is logged here rather than passed on.
                context.unregisterReceiver(this);
            }
        } catch (Exception e) {
            DLog.e("unregister error ", e);
        }
    }
}
