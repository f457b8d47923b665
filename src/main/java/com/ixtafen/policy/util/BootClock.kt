/*
 * Provides a clock anchored at boot: now adds elapsed realtime to a boot timestamp, so changes to
 * the device clock after calibration do not shift it.
 */
package com.ixtafen.policy.util

import android.content.Context
import android.os.SystemClock

object BootClock {
    private var bootTime: Long = System.currentTimeMillis() - SystemClock.elapsedRealtime()

    private var offset: Long = 0

    private fun saveBootTime(context: Context, value: Long) {
        bootTime = value
        PolicyStore.putLong(context, "bootTime", value)
    }

    fun calibrate(context: Context, time: Long) {
        offset = time - System.currentTimeMillis()

        // Boot time is the given time minus elapsed realtime, e.g. 1,000,000 - 400,000 = 600,000;
        // it is stored only when it changes.
        val bt = time - SystemClock.elapsedRealtime()
        if (bootTime != bt) {
            saveBootTime(context, bt)
        }
    }

    fun now(): Long {
        return if (DebugSwitch.isUseLocalTime) {
            System.currentTimeMillis()
        } else {
            bootTime + SystemClock.elapsedRealtime()
        }
    }

}
