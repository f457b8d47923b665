/*
 * Runs statistics work away from the caller's thread on one shared pool of three threads, either
 * after a delay or as soon as a thread is free.
 */
package com.ew.sdk.data.statistics;

import com.common.utils.DLog;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class EventTask {

    static class Singleton{
        static EventTask instance = new EventTask();
    }

    public static EventTask getInstance(){
        return Singleton.instance;
    }

    private ScheduledExecutorService executor;

    private EventTask(){
        executor = Executors.newScheduledThreadPool(3);
    }

    /**
     * The delay is in milliseconds. If the executor rejects the task, the exception is logged
     * rather than passed on, and the caller gets null instead of a future.
     */
    public ScheduledFuture scheduleTask(Runnable runnable, long delay){
        ScheduledFuture future = null;
        try {
            future = executor.schedule(runnable,delay, TimeUnit.MILLISECONDS);
        }catch (Exception e){
            DLog.e(e);
        }
        return future;
    }

    public void submitTask(Runnable runnable){
        try {
            executor.submit(runnable);
        }catch (Exception e){
            DLog.e(e);
        }
    }
}
