package com.huawei.hmf.tasks;

import java.util.concurrent.Callable;

/**
 * Stand-in for the Huawei HMF Task (not served by Maven Central): the work runs when the task is
 * made, and each listener is called at once with the outcome.
 */
public class Task<T> {
    private final T result;
    private final Exception exception;

    private Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <T> Task<T> run(Callable<T> work) {
        try {
            return new Task<>(work.call(), null);
        } catch (Exception e) {
            return new Task<>(null, e);
        }
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        if (exception == null) listener.onSuccess(result);
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (exception != null) listener.onFailure(exception);
        return this;
    }
}
