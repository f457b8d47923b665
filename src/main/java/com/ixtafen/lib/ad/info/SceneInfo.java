package com.ixtafen.lib.ad.info;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Where an ad is asked for: the scene (key of the controllers' per-scene rules, "" for none), the
 * ad point, and whether the ad must show whatever the controller says.
 */
public class SceneInfo {
    /**
     * Never null: the builder turns null into "", and "" means no scene.
     */
    @NonNull
    private String sceneId = "";
    @Nullable
    private String adId;
    /**
     * False unless set.
     */
    private boolean isMustBe;

    @NonNull
    public String getSceneId() {
        return sceneId;
    }

    @Nullable
    public String getAdId() {
        return adId;
    }

    public boolean isMustBe() {
        return isMustBe;
    }

    public static class Builder {
        /**
         * build returns this same instance. Setting values after build changes the built
         * SceneInfo, and two builds give one object.
         */
        private final SceneInfo info = new SceneInfo();

        public Builder setSceneId(@Nullable String sceneId) {
            info.sceneId = sceneId == null ? "" : sceneId;
            return this;
        }

        public Builder setAdId(@Nullable String adId) {
            info.adId = adId;
            return this;
        }

        public Builder setMustBe(boolean mustBe) {
            info.isMustBe = mustBe;
            return this;
        }

        public SceneInfo build() {
            return info;
        }
    }
}
