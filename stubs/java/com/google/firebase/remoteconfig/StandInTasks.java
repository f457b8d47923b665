/*
 * Part of the Firebase Remote Config stand-in (see FirebaseRemoteConfig): runs the work now and hands
 * back a finished Play services Task (the real tasks library is on the class path).
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Callable;

final class StandInTasks {
    private StandInTasks() {
    }

    /** Runs the work now; an exception it throws makes the task fail. */
    static <T> Task<T> run(Callable<T> work) {
        try {
            // The task has finished before it is returned, unlike Firebase tasks, which finish
            // later.
            return Tasks.forResult(work.call());
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
