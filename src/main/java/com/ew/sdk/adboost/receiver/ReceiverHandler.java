/*
 * Static dispatcher for two broadcast actions. A START_REFERRER broadcast aimed at this app's
 * package carries a SelfAdData JSON payload, which is turned into an intent that handlePushClick
 * records and starts. A connectivity change reloads local app data and self-ad data, then shows a
 * push. Any exception is logged and the broadcast dropped.
 */
package com.ew.sdk.adboost.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.ew.sdk.adboost.PushAd;
import com.ew.sdk.adboost.SelfAgent;
import com.ew.sdk.adboost.SelfConstant;
import com.ew.sdk.adboost.model.SelfAdData;
import com.ew.sdk.adboost.utils.ActionUtils;
import com.ew.sdk.adboost.utils.EventUtils;
import com.ew.sdk.plugin.AppManager;
import com.common.utils.DLog;
import com.common.utils.JsonUtils;

final class ReceiverHandler {
    private static void handlePushClick(Context context, Intent intent, SelfAdData adData) {
        try {
            DLog.d("adboost", "push", adData.page, "click==>" + adData.pkgname);
            // These steps run in order inside one try, so if gotoAction or the event call throws,
            // the activity is never started.
            ActionUtils.gotoAction(context, adData, "push");
            if (SelfConstant.hasDataAgent) {
                EventUtils.event("push", null, "click", adData);
            }
            context.startActivity(intent);
        } catch (Exception ex) {
            DLog.e(ex);
        }
    }

    private final static String[] utmParams = new String[]{"utm_source", "utm_medium", "utm_term", "utm_content", "utm_campaign"};

    public static void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        Intent targetIntent;

        try {
            String action = intent.getAction();
            // Only START_REFERRER and CONNECTIVITY_ACTION are handled; other actions and a null
            // intent do nothing.
            if ("com.android.app.START_REFERRER".equals(action)) {
                if (!TextUtils.isEmpty(intent.getStringExtra("packageName"))) {
                    String packageName = intent.getStringExtra("packageName");
                    // A broadcast naming another package is ignored, so each app reacts only to
                    // its own payload.
                    if (context.getPackageName().equals(packageName)) {
                        String payload = intent.getStringExtra("selfAdData");
                        SelfAdData adData = JsonUtils.parseObject(payload, SelfAdData.class);
                        targetIntent = ActionUtils.getIntent(context, adData);

                        // When ActionUtils.getIntent returns null, nothing is logged, recorded or
                        // started.
                        if (targetIntent != null) {
                            handlePushClick(context, targetIntent, adData);
                        }
                    }
                }
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // Local app data is reloaded before SelfAgent.initData and showPush run.
                AppManager.getInstance().initLocalAppData();
                SelfAgent.initData(null);
                PushAd.getInstance().showPush(context);
            }
        } catch (Exception ex) {
            DLog.e("onReceive error", ex);
        }
    }
}
