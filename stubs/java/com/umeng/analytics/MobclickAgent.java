package com.umeng.analytics;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Umeng analytics: it reaches no server. After UMConfigure.init it records the page
 * sessions and errors it is given, readable with getRecords ("resume", "pause", "error:..", "kill").
 */
public class MobclickAgent {
    private static final List<String> records = new ArrayList<>();

    private static synchronized void record(String what) {
        if (UMConfigure.isInit()) {
            records.add(what);
        }
    }

    public static void onResume(Context context) {
        record("resume");
    }

    public static void onPause(Context context) {
        record("pause");
    }

    public static void reportError(Context context, String error) {
        record("error:" + error);
    }

    public static void onKillProcess(Context context) {
        record("kill");
    }

    public static synchronized List<String> getRecords() {
        return Collections.unmodifiableList(new ArrayList<>(records));
    }
}
