/*
 * A FlowCollector whose emit does nothing with each Either, whether it holds a value or a
 * Throwable.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.sdk.exception.Either
import com.renlarix.sdk.rx.FlowCollector

internal class VastEventTrackerSendUrlRequestClosure2<T>: FlowCollector<T> {
    override fun emit(either: Either<T, Throwable>) {
    }
}
