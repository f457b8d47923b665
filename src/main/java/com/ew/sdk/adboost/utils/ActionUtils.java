/*
 * Opens what a clicked self ad points to. The SelfAdData form hands the more and offer actions to
 * SelfAgent, records a task click when needed, then builds a view intent with getIntent and
 * launches it through start. The string form does the same for a bare path. start adds
 * FLAG_ACTIVITY_NEW_TASK outside an activity and logs launch failures.
 */
package com.ew.sdk.adboost.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.common.utils.DLog;
import com.ew.sdk.adboost.SelfAgent;
import com.ew.sdk.adboost.model.SelfAdData;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.BaseAgent;
import com.ew.sdk.plugin.Constant;

/**
 * Runs the action of a clicked self ad: the more-games or offer wall for those actions, else the
 * campaign's uri (a follow task's social page), its store page, or its web page. A task is started
 * on the click.
 */
public final class ActionUtils {
    private ActionUtils() {
    }

    public static void gotoAction(Context context, SelfAdData data, String adtype) {
        if (data == null) {
            return;
        }
        if ("more".equals(data.action)) {
            SelfAgent.showMore();
            return;
        }
        if ("offer".equals(data.action)) {
            SelfAgent.showOffer(0);
            return;
        }
        // For task ads, the click time in seconds is cached under the feature's key, and the task
        // is registered before the page opens.
        if (!TextUtils.isEmpty(data.tasktype)) {
            if (!TextUtils.isEmpty(data.feature)) {
                AppStart.cache.putLong("last_click_time_" + data.feature, System.currentTimeMillis() / 1000);
            }
            TaskUtils.addTaskData(data, adtype);
        }
        start(context, getIntent(context, data));
    }

    /** A path from the ad SDK: "more", "offer", or a uri to open. */
    public static void gotoAction(String path) {
        if ("more".equals(path)) {
            SelfAgent.showMore();
        } else if ("offer".equals(path)) {
            SelfAgent.showOffer(0);
        } else if (!TextUtils.isEmpty(path)) {
            // BaseAgent.currentActivity may be null, in which case start falls back to the
            // application context.
            start(BaseAgent.currentActivity, new Intent(Intent.ACTION_VIEW, Uri.parse(path)));
        }
    }

    public static Intent getIntent(Context context, SelfAdData data) {
        if (data == null) {
            return null;
        }
        // The target is chosen in this order: the ad's uri, then a store link built from pkgname,
        // then weburl. If none is set, no intent is made.
        String target = data.uri;
        if (TextUtils.isEmpty(target) && !TextUtils.isEmpty(data.pkgname)) {
            target = "market://details?id=" + data.pkgname + "&referrer="
                    + Uri.encode("utm_source=" + Constant.appkey + "&utm_medium=" + data.adtype);
        }
        if (TextUtils.isEmpty(target)) {
            target = data.weburl;
        }
        if (TextUtils.isEmpty(target)) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
        // A store app is pinned only for market: links, so a uri or web url still opens in any
        // matching app.
        if (data.market != null && !TextUtils.isEmpty(data.market.pkgname) && target.startsWith("market:")) {
            intent.setPackage(data.market.pkgname);
        }
        return intent;
    }

    private static void start(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if (context == null) {
            context = AppStart.mApp;
        }
        // Starting an activity from a context that is not an activity needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            DLog.e("gotoAction error", e);
        }
    }
}
