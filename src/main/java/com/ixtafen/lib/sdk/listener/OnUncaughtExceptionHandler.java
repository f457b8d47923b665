package com.ixtafen.lib.sdk.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtafen.lib.log.IxtafenLog;

/**
 * Debug crash hook: logs the uncaught exception through IxtafenLog, then hands it to the handler
 * that was installed before.
 */
public class OnUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
    @Nullable
    private final Thread.UncaughtExceptionHandler defHandler;

    /**
     * Pass the handler that was installed before this one, or null if there was none.
     */
    public OnUncaughtExceptionHandler(@Nullable Thread.UncaughtExceptionHandler defHandler) {
        this.defHandler = defHandler;
    }

    @Override
    public void uncaughtException(@NonNull Thread t, @NonNull Throwable e) {
        IxtafenLog.e("【崩溃】" + t.getName(), e);
        // Without a previous handler, the exception is only logged and nothing else handles it.
        if (defHandler != null) {
            defHandler.uncaughtException(t, e);
        }
    }
}
