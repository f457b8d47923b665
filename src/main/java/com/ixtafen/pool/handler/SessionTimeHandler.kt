/*
 * Counts seconds of foreground time. The stored value holds the seconds accumulated so far. While
 * the pool's "foreground" flag is true (the default), reads add the seconds elapsed since
 * "resumeTime".
 */
package com.ixtafen.pool.handler

import com.ixtafen.pool.StatePool
import com.ixtafen.pool.StateValue

/**
 * 获取程序启动的秒数（程序在后台时不会累计时间）
 */
object SessionTimeHandler: ValueHandler<String, Any?>() {

    private fun getTime(): Int {
        // With 30 stored and resumeTime 5,900 ms ago, this returns 30 + 5 = 35, because integer
        // division drops the partial second.
        return (get_value() as? Int ?: 0) +
                ((System.currentTimeMillis() - StatePool.getLong("resumeTime")) / 1000).toInt()
    }

    override fun getValue(): Any? {
        return if(StatePool.getBoolean("foreground", true)) {
            getTime()
        } else {
            super.getValue()
        }
    }

    /**
     * 将当前累计的秒数写入此值并同步
     */
    fun updateTime() {
        // Stores the running total at priority 400, then invalidates so it syncs to its data
        // source.
        setValue(getTime(), 400)
        invalidateValue()
    }

    override fun setStateValue(stateValue: StateValue<String, Any?>) {
        super.setStateValue(stateValue)
        stateValue.addState(4)
    }
}
