/*
 * Runs feedback work on one background worker thread and sends callbacks to the main thread
 * through a Handler bound to the main Looper. Background work goes through execute or submitTask
 * and waits in an unbounded queue, running in order. UI work goes through runOnUiThread or
 * scheduleDelayed. After shutdownWorker the pool refuses further tasks.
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

final class FeedbackExecutor {
    final Handler mainHandler;
    final ThreadPoolExecutor workerPool;

    public FeedbackExecutor() {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.workerPool = new FeedbackThreadPool();
    }

    public void execute(@NonNull Runnable runnable) {
        workerPool.execute(runnable);
    }

    public void scheduleDelayed(int delay, @NonNull Runnable runnable) {
        mainHandler.postDelayed(runnable, delay);
    }

    public void runOnUiThread(@NonNull Runnable runnable) {
        // When already on the main thread the runnable runs inline and finishes before this call
        // returns; otherwise it is queued and runs later.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public void shutdownWorker() {
        if (!workerPool.isShutdown()) {
            // shutdownNow interrupts the running task and drops any tasks still queued; the
            // isShutdown check just skips repeated calls.
            workerPool.shutdownNow();
        }
    }

    @NonNull
    public Future<?> submitTask(@NonNull Runnable task) {
        return workerPool.submit(task);
    }

    static final class FeedbackThreadPool extends ThreadPoolExecutor {
        public FeedbackThreadPool() {
            // One core and one maximum thread with an unbounded queue, so tasks run one at a time
            // in submission order; the zero keep-alive has no effect because core threads are not
            // timed out by default.
            super(1,
                    1,
                    0,
                    TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<>(),
                    new FeedbackThreadFactory()
            );
        }

        @Override
        protected void finalize() {
            super.finalize();
            // Shuts the pool down if it becomes unreachable before shutdownWorker was called.
            shutdown();
        }
    }

    static final class FeedbackThreadFactory implements ThreadFactory {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "FeedbackWorker");
            // A new Thread inherits daemon status and priority from the thread creating it, so
            // both are reset to fixed values here.
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            if (thread.getPriority() != Thread.NORM_PRIORITY) {
                thread.setPriority(Thread.NORM_PRIORITY);
            }
            return thread;
        }
    }
}
