/*
 * Installs itself once as the process's default uncaught-exception handler, logs each crash
 * through DLog, then passes it on to the handler that was installed before.
 */
package com.common.utils;

import android.content.Context;

/** Logs uncaught exceptions through DLog, then hands them to the handler that was there before. */
public class CrashUtils implements Thread.UncaughtExceptionHandler {
    private static final CrashUtils INSTANCE = new CrashUtils();
    private Thread.UncaughtExceptionHandler previous;

    public static CrashUtils getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Guards repeated init: without it previous would become this, and forwarding would
        // recurse forever.
        if (current != this) {
            previous = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        DLog.e("uncaught exception in " + t.getName(), e);
        // With no earlier handler the crash is only logged.
        if (previous != null) {
            previous.uncaughtException(t, e);
        }
    }
}
