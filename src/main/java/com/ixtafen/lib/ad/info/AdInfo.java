package com.ixtafen.lib.ad.info;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * One ad as an adapter reports it: type, network, unit code, revenue of the impression, extra data
 * of the network (e.g. "waterfall.latencyMillis") and the scene it was shown for.
 */
public class AdInfo {
    @NonNull
    private final String type;
    @NonNull
    private final String platform;
    @NonNull
    private final String code;
    /**
     * 0 when the network gives none. Callers skip it or send it as it is.
     */
    private final double revenuePrice;
    /**
     * Mutable, unlike the other fields. putData replaces any earlier value for the key.
     */
    private final Map<String, String> data = new HashMap<>();
    @Nullable
    private SceneInfo sceneInfo;

    public AdInfo(@NonNull String type, @NonNull String platform, @NonNull String code, double revenuePrice) {
        this.type = type;
        this.platform = platform;
        this.code = code;
        this.revenuePrice = revenuePrice;
    }

    @NonNull
    public String getType() {
        return type;
    }

    @NonNull
    public String getPlatform() {
        return platform;
    }

    @NonNull
    public String getCode() {
        return code;
    }

    public double getRevenuePrice() {
        return revenuePrice;
    }

    @Nullable
    public String getData(String key) {
        // Null for a key that was never put.
        return data.get(key);
    }

    public void putData(String key, String value) {
        data.put(key, value);
    }

    @Nullable
    public SceneInfo getSceneInfo() {
        return sceneInfo;
    }

    public void setSceneInfo(@Nullable SceneInfo sceneInfo) {
        this.sceneInfo = sceneInfo;
    }
}
