/*
 * Process-wide singleton that keeps the current feedback request, two lists of reasons and weak
 * references to a session listener and a tips callback. It also deletes the feedback cache
 * directory once per process. The lists are returned live, and isSubmittable checks that pending
 * items exist and a request is set.
 */
package com.ixtafen.feedback.internal;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class FeedbackManager {
    private final List<FeedbackReason> pendingItems = new ArrayList<>();
    private final List<FeedbackReason> queuedItems = new ArrayList<>();
    private FeedbackRequest request;
    /**
     * Weak references keep the manager from holding the listener and callback alive; their getters
     * return null once those are collected.
     */
    private WeakReference<FeedbackSession> listenerRef;
    private WeakReference<TipsListener> callbackRef;

    private boolean cacheCleared;


    /**
     * Deletes depth-first because a directory can only be removed once it is empty; failed deletes
     * are ignored.
     */
    private static void deleteRecursively(File fileOrDirectory) {
        if (!fileOrDirectory.exists()) return;

        File[] files = fileOrDirectory.listFiles();
        if (files != null) {
            for (File child : files) {
                if (child.isDirectory()) {
                    deleteRecursively(child);
                } else {
                    //noinspection ResultOfMethodCallIgnored
                    child.delete();
                }
            }
        }

        //noinspection ResultOfMethodCallIgnored
        fileOrDirectory.delete();
    }

    @NonNull
    public static FeedbackManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * makes that creation thread-safe.
     */
    private static final class InstanceHolder {
        static final FeedbackManager INSTANCE = new FeedbackManager();
    }

    String sessionName;

    private FeedbackManager() {
    }

    /**
     * Drops only the request; both lists and the weak references stay.
     */
    public void clear() {
        setRequest(null);
    }

    /**
     * The flag is set before deleting and never reset, so later calls skip deletion even if it
     * partly failed.
     */
    void clearCache(@NonNull Context context) {
        if (cacheCleared) return;
        cacheCleared = true;

        deleteRecursively(FeedbackFiles.getCacheDir(context));
    }

    @Nullable
    FeedbackRequest getRequest() {
        return request;
    }

    @Nullable
    FeedbackSession getListener() {
        return listenerRef == null ? null : listenerRef.get();
    }

    @Nullable
    TipsListener getCallback() {
        return callbackRef == null ? null : callbackRef.get();
    }

    public boolean isSubmittable() {
        return !pendingItems.isEmpty() && request != null;
    }

    @NonNull
    public List<FeedbackReason> getPendingItems() {
        return pendingItems;
    }

    @NonNull
    public List<FeedbackReason> getQueuedItems() {
        return queuedItems;
    }

    void setRequest(@Nullable FeedbackRequest request) {
        this.request = request;
    }

    void setListener(@Nullable FeedbackSession listener) {
        if(listener == null) {
            listenerRef = null;
        } else {
            listenerRef = new WeakReference<>(listener);
        }
    }

    void setCallback(@Nullable TipsListener callback) {
        if(callback == null) {
            callbackRef = null;
        } else {
            callbackRef = new WeakReference<>(callback);
        }
    }
}
