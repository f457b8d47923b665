/*
 * Tracks accumulated use time in seconds, kept under the "useTime" key of the default shared
 * preferences. loadValue reads the stored number once, turning a Long millisecond value into
 * seconds, and onValueInvalidated writes each committed value back as an Int. While "foreground"
 * is true (the default), getValue adds the seconds since "resumeTime", and updateTime stages that
 * total and commits it.
 */
package com.ixtafen.pool.handler

import com.ixtafen.pool.StatePool
import com.ixtafen.pool.StateValue
import com.ixtafen.pool.expand.SpfHelper

object UseTimeHandler : ValueHandler<String, Any?>() {
    override fun loadValue() {
        // State 2 is added after the first load, so later calls return here without reading
        // preferences again.
        if (stateValue.hasState(2)) {
            return
        }
        SpfHelper.getSpf(SpfHelper.defaultSpfName)?.let {
            if (it.contains("useTime")) {
                // older versions stored milliseconds as a Long, newer ones store seconds as an Int
                when (val time = it.all["useTime"]) {
                    is Long -> setValue((time / 1000L).toInt(), 400)
                    is Int -> setValue(time, 400)
                }
            }
        }
        stateValue.addState(2)
    }

    override fun onValueInvalidated() {
        SpfHelper.getSpf(SpfHelper.defaultSpfName)?.let {
            // A null or non-Int committed value is saved as 0.
            it.edit().putInt("useTime", get_value() as? Int ?: 0).apply()
        }
    }

    override fun getValue(): Any? = if (StatePool.getBoolean("foreground", true)) {
            getTime()
        } else {
            super.getValue()
        }

    override fun setStateValue(stateValue: StateValue<String, Any?>) {
        super.setStateValue(stateValue)
        stateValue.addState(4)
    }

    // stored seconds plus the seconds elapsed since the last resume
    private fun getTime() = (get_value() as? Int ?: 0) + ((System.currentTimeMillis() - StatePool.getLong("resumeTime")) / 1000L).toInt()

    fun updateTime() {
        setValue(getTime(), 400)
        // Committing runs onValueInvalidated, which persists the new total.
        invalidateValue()
    }

}
