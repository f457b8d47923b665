package com.ixtafen.easy.utils

import android.util.Log

/**
 * Logcat output of SDKEasy under the tag "SDKEasy".
 */
object LogUtil {
    private const val TAG = "SDKEasy"

    fun d(msg: String) {
        Log.d(TAG, msg)
    }

    fun i(msg: String) {
        Log.i(TAG, msg)
    }

    fun e(msg: String) {
        Log.e(TAG, msg)
    }

    fun exception(e: Throwable) {
        // A null message falls back to toString, which still names the exception class.
        Log.e(TAG, e.message ?: e.toString(), e)
    }
}
