/*
 * A lazily created, process-wide singleton that holds feedback state across dialogs. It keeps the
 * reason and tip lists, the content being edited, the contact text, and weak references to the
 * current main and tips dialog controllers. Because the controllers are held weakly, the singleton
 * does not keep a dialog controller alive once nothing else references it. existContent needs both
 * loaded reasons and set content, and cleanUp deletes the feedback image folder at most once.
 */
package com.ixtafen.feedback.internal;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class FeedbackInstance {

    @NonNull
    public static FeedbackInstance getInst() {
        return InstanceHolder.instance;
    }

    /**
     * The JVM runs this class's initializer once, on the first getInst call, so the instance is
     * created lazily without explicit locking.
     */
    private static final class InstanceHolder {
        static final FeedbackInstance instance = new FeedbackInstance();
    }

    private FeedbackInstance() {
    }

    /**
     * Deletes depth-first, so each directory is emptied before it is removed. Delete results are
     * ignored, so a file that cannot be removed leaves its parent in place and raises no error. If
     * listFiles returns null, only the delete of dir itself is tried.
     */
    private static void cleanDirectoryQuietly(File dir) {
        if (!dir.exists()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    cleanDirectoryQuietly(child);
                } else {
                    child.delete();
                }
            }
        }
        dir.delete();
    }

    /**
     * The getters return this list itself, so callers fill and read the same list.
     */
    private final List<FeedbackReason> reasons = new ArrayList<>();

    private final List<FeedbackReason> tips = new ArrayList<>();

    public void cleanContent() {
        setCurrentContent(null);
    }

    private FeedbackContent mainContent;

    @Nullable
    FeedbackContent currentContent() {
        return mainContent;
    }

    void setCurrentContent(@Nullable FeedbackContent content) {
        mainContent = content;
    }

    /**
     * An empty reason list gives false even when content is set.
     */
    public boolean existContent() {
        return !reasons.isEmpty() && mainContent != null;
    }

    /**
     * Once true, later cleanUp calls return at once, so the folder is cleared at most once for the
     * singleton's lifetime.
     */
    private boolean cleanData;

    void cleanUp(@NonNull Context context) {
        if (cleanData) {
            return;
        }
        cleanData = true;
        cleanDirectoryQuietly(Helper.feedbackImageFolder(context));
    }

    private WeakReference<DialogControllerForMain> currentMainController;

    @Nullable
    DialogControllerForMain currentController() {
        // Returns null both when nothing was set and when the controller has already been garbage
        // collected.
        return currentMainController == null ? null : currentMainController.get();
    }

    void setCurrentController(@Nullable DialogControllerForMain controller) {
        if (controller == null) {
            currentMainController = null;
        } else {
            currentMainController = new WeakReference<>(controller);
        }
    }

    private WeakReference<DialogControllerForTips> currentTipsController;

    @Nullable
    DialogControllerForTips currentTipsController() {
        return currentTipsController == null ? null : currentTipsController.get();
    }

    void setCurrentTipsController(@Nullable DialogControllerForTips controller) {
        if (controller == null) {
            currentTipsController = null;
        } else {
            currentTipsController = new WeakReference<>(controller);
        }
    }

    @NonNull
    public List<FeedbackReason> getReasons() {
        return reasons;
    }

    @NonNull
    public List<FeedbackReason> getTips() {
        return tips;
    }

    /**
     * Starts null. The main page's contact watcher writes it and the contact field is refilled
     * from it.
     */
    String customFeedbackContact;
}
