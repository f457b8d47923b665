/*
 * Runs tasks through one of two static executors. Until setCustomThreadExecutor is called, run
 * hands tasks to a lazily built pool whose threads are named by NamedThreadFactory, and runs a
 * task inline when the caller's thread name already carries the pool prefix. After
 * setCustomThreadExecutor, the built-in pool is gone for good: run uses the custom executor, or
 * runs tasks on the caller's thread if that is null.
 */
package com.ixtafen.lib.core.tools;

import androidx.annotation.Nullable;

import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class SdkThreadPool {

    /**
     * Implement a custom executor
     */
    public interface CustomThreadExecutor {
        /**
         * Implementation methods for custom executors
         * @param runnable executed task
         */
        void run(Runnable runnable);
    }

    @Nullable
    private static SystemThreadExecutor mSystemThreadExecutor = new SystemThreadExecutor();

    @Nullable
    private static CustomThreadExecutor mCustomThreadExecutor = null;

    /**
     * Every pool thread gets an "IxtafenSdk-NN" name, which run relies on to detect that it is
     * already on a pool thread.
     */
    private static class NamedThreadFactory implements ThreadFactory {
        /**
         * Starts at 1, so threads are named IxtafenSdk-01, IxtafenSdk-02 and so on; past 99 the
         * number simply grows to three digits.
         */
        AtomicInteger threadCount = new AtomicInteger(1);
        @Override
        public Thread newThread(@androidx.annotation.NonNull Runnable r) {
            Thread thread = new Thread(r);
            thread.setName(String.format(Locale.getDefault(), "IxtafenSdk-%02d", threadCount.getAndIncrement()));
            return thread;
        }
    }

    private static class SystemThreadExecutor implements CustomThreadExecutor {
        private static final AtomicBoolean initialized = new AtomicBoolean(false);
        private static Executor executor;
        @Override
        public void run(Runnable runnable) {
            synchronized (SystemThreadExecutor.class) {
                if (!initialized.getAndSet(true)) {
                    // One core thread stays alive, and extra threads without limit exit after 3
                    // seconds idle; the SynchronousQueue holds no tasks, so each execute either
                    // reuses an idle thread or starts a new one.
                    executor = new ThreadPoolExecutor(1, Integer.MAX_VALUE, 3L, TimeUnit.SECONDS, new SynchronousQueue<>(), new NamedThreadFactory());
                }
            }
            executor.execute(runnable);
        }
    }

    public static void setCustomThreadExecutor(@Nullable CustomThreadExecutor customThreadExecutor) {
        mCustomThreadExecutor = customThreadExecutor;
        // The pool reference is cleared even when the argument is null, so from then on run never
        // uses the built-in pool again.
        mSystemThreadExecutor = null;
    }

    public static void run(Runnable runnable) {
        if (mSystemThreadExecutor != null) {
            String currentName = Thread.currentThread().getName();
            // Matches any thread whose name starts with the prefix, so a task submitted from a
            // pool thread runs inline instead of taking a second thread.
            if (currentName.startsWith("IxtafenSdk")) {
                runnable.run();
            } else {
                mSystemThreadExecutor.run(runnable);
            }
        } else if (mCustomThreadExecutor != null){
            mCustomThreadExecutor.run(runnable);
        } else {
            runnable.run();
        }
    }
}
