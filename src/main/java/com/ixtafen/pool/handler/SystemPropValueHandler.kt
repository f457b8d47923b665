/*
 * Reads the Android system property named by the StateValue key by calling
 * android.os.SystemProperties.get through reflection. The result is stored as a string at priority
 * 500. The typed accessors parse that string, and the StateValue is marked with state bit 8.
 */
package com.ixtafen.pool.handler

import com.ixtafen.pool.StateValue

/**
 * 读取系统属性中的数据
 */
class SystemPropValueHandler: ValueHandler<String, Any?>() {

    /**
     * There is no state-bit guard here, so each call reads the property again.
     */
    override fun loadValue() {
        try {
            Class.forName("android.os.SystemProperties")
                .getMethod("get", String::class.java).apply {
                    isAccessible = true
                }.invoke(null, stateValue.key)?.toString().also {
                    setValue(it, 500)
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun asString(): String? {
        return getValue() as? String
    }

    override fun asLong(): Long? {
        return (getValue() as? String)?.toLongOrNull()
    }

    override fun asInt(): Int? {
        return (getValue() as? String)?.toIntOrNull()
    }

    override fun asFloat(): Float? {
        return (getValue() as? String)?.toFloatOrNull()
    }

    override fun asDouble(): Double? {
        return (getValue() as? String)?.toDoubleOrNull()
    }

    override fun asBoolean(): Boolean? {
        // Gives true only for "true" in any letter case; any other string gives false.
        return (getValue() as? String)?.toBoolean()
    }

    override fun setStateValue(stateValue: StateValue<String, Any?>) {
        super.setStateValue(stateValue)
        stateValue.addState(8)
    }

}
