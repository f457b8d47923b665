/*
 * Defines a typed view of a configuration value with its source and an optional reset hook, plus
 * equality based on the string form. Concrete reads and reset behaviour come from subclasses.
 */
package com.ixtafen.config.value

import com.ixtafen.config.EwConfigSDK.ValueSource

abstract class RemoteValue {

    abstract fun asBoolean(): Boolean
    abstract fun asDouble(): Double
    abstract fun asFloat(): Float
    abstract fun asInt(): Int
    abstract fun asLong(): Long
    abstract fun asString(): String

    abstract val source: ValueSource

    /**
     * In InnerRemoteValue this mirrors the resetAble flag, which decides whether resetValue
     * succeeds.
     */
    abstract fun resetAble(): Boolean

    /**
     * Set the value,there is no guarantee that the settings will be successful, depending on the implementation
     *
     * @param value the value to set
     * @return true on success, false on failure
     */
    abstract fun resetValue(value: String): Boolean
    abstract fun resetValue(value: Int): Boolean
    abstract fun resetValue(value: Long): Boolean
    abstract fun resetValue(value: Float): Boolean
    abstract fun resetValue(value: Double): Boolean
    abstract fun resetValue(value: Boolean): Boolean

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null) {
            return false
        }
        // Equality compares only asString results, so values of different subclasses or sources
        // can be equal.
        return other is RemoteValue && this.asString() == other.asString()
    }

    override fun hashCode(): Int {
        // The hash depends only on the runtime class, not on the value, so it does not change when
        // an override alters the string.
        return javaClass.hashCode()
    }

    override fun toString(): String {
        return asString().toString()
    }

    /**
     * Fallbacks that RemoteValueImp returns when a STATIC value has null or empty text.
     */
    companion object {
        const val DEFAULT_VALUE_FOR_STRING = ""
        const val DEFAULT_VALUE_FOR_BOOLEAN = false
        const val DEFAULT_VALUE_FOR_LONG = 0L
        const val DEFAULT_VALUE_FOR_INT = 0
        const val DEFAULT_VALUE_FOR_FLOAT = 0f
        const val DEFAULT_VALUE_FOR_DOUBLE = 0.0
    }
}
