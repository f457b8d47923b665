/*
 * Wraps a no-argument function as an IntervalTaskRunner listener that calls it on each task run.
 */
package com.renlarix.sdk.identity

import com.renlarix.sdk.internal.IntervalTaskRunner

internal class BaseProviderTaskRunnerListener(private val function: () -> Unit) : IntervalTaskRunner.Listener {

    override fun onTaskRun() {
        function.invoke()
    }

}
