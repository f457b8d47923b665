package com.ixtafen.easy.manager

import android.os.Handler

/**
 * Load retries per key with a growing delay: 2, 4, 8 ... up to 64 seconds; a success resets the
 * key to the shortest delay.
 */
object DelayedManager {
    private const val MAX_SHIFT = 6
    private val attempts = mutableMapOf<String, Int>()

    @Synchronized
    fun success(key: String) {
        attempts.remove(key)
    }

    @Synchronized
    fun retry(handler: Handler, key: String, fn: () -> Unit) {
        // n counts 1 to 6, so the delays run 2, 4 ... 64 s. From the sixth retry on, each delay
        // stays at 2^6 = 64 s.
        val n = minOf((attempts[key] ?: 0) + 1, MAX_SHIFT)
        attempts[key] = n
        // fn runs later on the handler's thread, outside this lock.
        handler.postDelayed({ fn() }, (1L shl n) * 1000L)
    }
}
