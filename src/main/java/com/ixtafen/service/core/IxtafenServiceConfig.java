package com.ixtafen.service.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtafen.lib.core.IxtafenCore;
import com.ixtafen.lib.log.IxtafenLog;
import com.ixtafen.service.core.info.ValueInfo;

import org.json.JSONObject;

/**
 * Online parameters of the Ixtafen service: init loads the rules JSON (the asset
 * ixtafen_service_config.json) into RuleConfig, and getParam answers from it.
 */
public class IxtafenServiceConfig {
    private static final String RULES_ASSET = "ixtafen_service_config.json";
    /**
     * setTest must be called before init, because only init passes isTest to RuleConfig.
     */
    private static boolean isDebug = false;
    private static boolean isTest = false;

    public static void setDebug(boolean debug) {
        isDebug = debug;
    }

    public static void setTest(boolean test) {
        isTest = test;
    }

    public static boolean isDebug() {
        return isDebug;
    }

    public static void init(@NonNull Context context) {
        IxtafenCore.init(context.getApplicationContext());
        FileDownloader.init(context);
        try {
            // A missing asset, a failed read (null text) or bad JSON is caught, so init never
            // throws; the failure is only logged.
            String json = FileUtil.Reader.readToText(context.getAssets().open(RULES_ASSET));
            RuleConfig.loadConfig(new JSONObject(json), isTest);
        } catch (Exception e) {
            IxtafenLog.logLibError("IxtafenService", "加载在线参数失败", e);
        }
    }

    /** Answers null for a parameter that the rules do not name. */
    public static void getParam(@NonNull String key, @NonNull Callback callback) {
        // The callback runs synchronously on the caller's thread, before getParam returns.
        callback.onCallback(RuleConfig.getParameter(key));
    }

    public interface Callback {
        void onCallback(@Nullable ValueInfo info);
    }
}
