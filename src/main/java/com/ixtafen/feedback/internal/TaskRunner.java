/*
 * Pairs a single background worker with a handler on the main looper. execute and submit queue
 * work for the worker, while postDelayed and runOnMain hand work to the main thread. The worker
 * runs tasks one at a time, in submission order, from an unbounded queue.
 */
package com.ixtafen.feedback.internal;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class TaskRunner {
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    final ThreadPoolExecutor workerPool = new WorkerExecutor();

    public void execute(@NonNull Runnable runnable) {
        workerPool.execute(runnable);
    }

    public void postDelayed(int delayMillis, @NonNull Runnable runnable) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * Runs inline when already on the main thread, and otherwise posts to the main handler, so the
     * runnable may run later.
     */
    public void runOnMain(@NonNull Runnable runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public void shutdownNow() {
        if(!workerPool.isShutdown()) {
            workerPool.shutdownNow();
        }
    }

    @NonNull
    public Future<?> submit(@NonNull Runnable runnable) {
        return workerPool.submit(runnable);
    }

    static final class WorkerExecutor extends ThreadPoolExecutor {

        public WorkerExecutor() {
            // One core and one maximum thread with an unbounded queue, so tasks never run in
            // parallel.
            super(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(), new WorkerThreadFactory());
        }

        @SuppressWarnings("deprecation")
        @Override
        protected void finalize() {
            super.finalize();
            shutdown();
        }
    }

    static final class WorkerThreadFactory implements ThreadFactory {

        @Override
        public Thread newThread(Runnable runnable) {
            // A new Thread inherits daemon status and priority from the thread that creates it, so
            // the worker is reset to non-daemon and normal priority.
            Thread thread = new Thread(runnable, "FeedbackWorker");
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            int priority = Thread.NORM_PRIORITY;
            if (thread.getPriority() != priority) {
                thread.setPriority(priority);
            }
            return thread;
        }
    }
}
