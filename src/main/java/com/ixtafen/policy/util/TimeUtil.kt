/*
 * Keeps a clock for the policy code that is anchored to a stored boot time instead of the live
 * wall clock, so curTime advances with elapsedRealtime and ignores later changes to the device
 * time. inspectTime restores or resets the boot time from SharedPreferences at startup.
 * correctingByServerTime re-anchors it to a server timestamp. checkShutdownInfo decides whether a
 * reboot happened, from the system boot count or a stored flag.
 */
package com.ixtafen.policy.util

import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.provider.Settings

/**
 * 可信时间中心单例
 */
internal object TimeUtil {
    /**
     * 可信时间与本地时间的偏差
     */
    private var timeOffset = 0L

    /**
     * 开机时间
     */
    private var bootTime = System.currentTimeMillis() - SystemClock.elapsedRealtime()

    /**
     * 获得当前时间，单位毫秒
     */
    fun curTime(): Long = if (DebugSwitch.isUseLocalTime){
        System.currentTimeMillis()
    } else {
        // Boot time plus elapsed time since boot: bootTime 800,000 and elapsedRealtime 260,000
        // give 1,060,000, whatever the wall clock says.
        SystemClock.elapsedRealtime() + bootTime
    }

    /**
     * 根据服务器时间校准本地时间。
     * @param serverTime 服务器时间
     */
    fun correctingByServerTime(context: Context, serverTime: Long) {
        timeOffset = serverTime - System.currentTimeMillis()
        // Boot time measured on the server clock: server 1,000,000 at elapsed 200,000 gives
        // 800,000. It is saved so later process starts without a reboot can reuse it.
        val lastTime = serverTime - SystemClock.elapsedRealtime()
        if (bootTime != lastTime) {
            setBootInfo(context, lastTime)
        }
    }

    /**
     * 开机时获取时间信息
     */
    fun inspectTime(context: Context) {
        val lastTime = SharedPreferencesUtil.getSharePreferValue(context, "bootTime", 0L)
        val curTime = System.currentTimeMillis() - SystemClock.elapsedRealtime()
        // Equal values mean the saved boot time still agrees with the wall clock, so no offset is
        // kept.
        if (curTime != lastTime) {
            // 未关机时沿用保存的开机时间，关机时已在 checkShutdownInfo 中重置
            if (!checkShutdownInfo(context)) {
                bootTime = lastTime
            }
            timeOffset = SystemClock.elapsedRealtime() + bootTime - System.currentTimeMillis()
        } else {
            timeOffset = 0
        }
    }

    private fun setBootInfo(context: Context, time: Long = System.currentTimeMillis() - SystemClock.elapsedRealtime()) {
        bootTime = time
        SharedPreferencesUtil.setSharePreferValue(context, "bootTime", time)
    }

    private fun checkShutdownInfo(context: Context): Boolean {
        val isShutdown = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                val count = Settings.Global.getInt(context.contentResolver, Settings.Global.BOOT_COUNT)
                val lastCount = SharedPreferencesUtil.getSharePreferValue(context, "bootCount", 0)
                // A matching count means no reboot since the last check. A new count is saved, so
                // the next call returns false until the device boots again.
                if (lastCount == count) {
                    false
                } else {
                    SharedPreferencesUtil.setSharePreferValue(context, "bootCount", count)
                    true
                }
            } catch (e: Settings.SettingNotFoundException) {
                //获取关机信息失败，保守起见，我们假设已有关机
                SharedPreferencesUtil.getSharePreferValue(context, "shutdown", true)
            }
        } else {
            // Below API 24 there is no boot count, so only the stored flag decides. It is treated
            // as true when it has never been written.
            SharedPreferencesUtil.getSharePreferValue(context, "shutdown", true)
        }
        //已有关机，将shutdown变量置为false，并重置开机时间
        if(isShutdown) {
            SharedPreferencesUtil.setSharePreferValue(context, "shutdown", false)
            setBootInfo(context)
        }
        return isShutdown
    }

}
