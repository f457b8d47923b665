/*
 * Fixed-size thread pool whose queued tasks run newest first. submit wraps each Runnable in a task
 * stamped with a rising sequence number, and the priority queue takes higher numbers ahead of
 * lower ones. Each thread drops to background priority before running its task. The pool has 8
 * threads on multi-core devices and 4 on single-core ones.
 */
package com.ixtafen.nativead;

import android.os.Process;
import android.support.annotation.NonNull;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class NativeAdExecutorService extends ThreadPoolExecutor {

    private final static int corePoolSize;

    static {
        int cpuCount = Runtime.getRuntime().availableProcessors();
        corePoolSize = cpuCount > 1 ? 8 : 4;
    }

    /**
     * Sequence number for the next submitted task; it grows by one on each submit.
     */
    private int taskSequence;

    public NativeAdExecutorService() {
        super(corePoolSize, corePoolSize, 0L, TimeUnit.MILLISECONDS,
                new PriorityBlockingQueue<Runnable>(), new ThreadFactory() {
                    @Override
                    public Thread newThread(@NonNull Runnable r) {
                        return new NativeAdThread(r);
                    }
                });
    }

    @Override
    public Future<?> submit(Runnable task) {
        // Only this overload wraps tasks. Runnables passed straight to execute are not Comparable,
        // which the priority queue needs.
        NativeAdFutureTask futureTask = new NativeAdFutureTask(task, taskSequence++);
        execute(futureTask);
        return futureTask;
    }

    static class NativeAdThread extends Thread {
        public NativeAdThread(Runnable runnable) {
            super(runnable);
        }

        @Override
        public void run() {
            //IMPORTANT: use THREAD_PRIORITY_BACKGROUND for secondary thread
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            super.run();
        }
    }

    private final static class NativeAdFutureTask extends FutureTask<Void>
            implements Comparable {
        int priority;

        NativeAdFutureTask(Runnable runnable, int priority) {
            super(runnable, null);
            this.priority = priority;
        }

        @Override
        public int compareTo(@NonNull Object o) {
            return comparePriority((NativeAdFutureTask) o);
        }

        public int comparePriority(@NonNull NativeAdFutureTask another) {
            // Reverses the order: a task with priority 5 compared with one of priority 2 gives 2 -
            // 5 = -3, so the later task is taken from the queue first.
            return another.priority - priority;
        }
    }
}
