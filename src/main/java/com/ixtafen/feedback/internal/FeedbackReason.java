/*
 * Models a feedback reason as a three-level tree: a reason holds scenes and each scene holds
 * subtypes, with every node carrying an id, a custom flag and a string-to-string descriptions map.
 * The maps and lists start empty and the getters return them by reference, so whoever builds the
 * tree fills them in place after construction. Two fixed ids mark special nodes, checked by
 * isOtherReason and isFallbackScene.
 */
package com.ixtafen.feedback.internal;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class FeedbackReason {

    @NonNull
    private final Map<String, String> descriptions = new ArrayMap<>();
    @NonNull
    private final String reasonId;
    @NonNull
    private final List<Scene> scenes = new ArrayList<>();
    private final boolean custom;

    FeedbackReason(@NonNull String reasonId, boolean custom) {
        this.reasonId = reasonId;
        this.custom = custom;
    }

    @NonNull
    Map<String, String> getDescriptions() {
        return descriptions;
    }

    @NonNull
    String getId() {
        return reasonId;
    }

    @NonNull
    List<Scene> getScenes() {
        return scenes;
    }

    public boolean isPlain() {
        // Plain means a leaf reason, one with no scenes to drill into and no custom flag; a custom
        // reason with no scenes is still not plain.
        return scenes.isEmpty() && !custom;
    }

    public boolean isCustom() {
        return custom;
    }

    public boolean isOtherReason() {
        // Exact, case-sensitive match against one fixed id.
        return "xd45kd8jfn661jqa".equals(reasonId);
    }

    @Override
    @NonNull
    public String toString() {
        // Includes the nested scenes, so the text covers every scene and subtype below this
        // reason; the custom flag is left out.
        return "FeedbackReason{" +
                "id=" + reasonId +
                ", descriptions=" + descriptions +
                ", scenes=" + scenes +
                '}';
    }

    /**
     * Middle level of the tree; its subtypes list is filled in place, the same way as the reason's
     * scenes list.
     */
    static final class Scene {
        @NonNull
        private final Map<String, String> descriptions = new ArrayMap<>();
        @NonNull
        private final String sceneId;
        @NonNull
        private final List<Subtype> subtypes = new ArrayList<>();
        private final boolean custom;

        Scene(@NonNull String sceneId, boolean custom) {
            this.sceneId = sceneId;
            this.custom = custom;
        }

        @NonNull
        Map<String, String> getDescriptions() {
            return descriptions;
        }

        @NonNull
        public String getSceneId() {
            return sceneId;
        }

        @NonNull
        List<Subtype> getSubtypes() {
            return subtypes;
        }

        public boolean isCustom() {
            return custom;
        }

        public boolean isFallbackScene() {
            // Exact match against one fixed id, like isOtherReason on the reason level.
            return "i75prmjxx42t7mya".equals(sceneId);
        }

        @Override
        @NonNull
        public String toString() {
            return "Scene{" +
                    "id=" + sceneId +
                    ", descriptions=" + descriptions +
                    ", subtypes=" + subtypes +
                    '}';
        }
    }

    /**
     * Leaf level of the tree: it has descriptions but no children.
     */
    static final class Subtype {
        @NonNull
        private final Map<String, String> descriptions = new ArrayMap<>();
        @NonNull
        private final String subtypeId;
        private final boolean custom;

        Subtype(@NonNull String subtypeId, boolean custom) {
            this.subtypeId = subtypeId;
            this.custom = custom;
        }

        @NonNull
        Map<String, String> getDescriptions() {
            return descriptions;
        }

        @NonNull
        String getId() {
            return subtypeId;
        }

        public boolean isCustom() {
            return custom;
        }

        @Override
        @NonNull
        public String toString() {
            return "Subtype{" +
                    "id=" + subtypeId +
                    ", descriptions=" + descriptions +
                    '}';
        }
    }
}
