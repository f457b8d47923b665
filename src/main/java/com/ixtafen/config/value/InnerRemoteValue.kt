/*
 * Adds an optional override layer: the public typed reads and source use the override when one is
 * set, and the subclass's Imp methods otherwise. resetValue installs an override only while
 * resetAble is true, storing the string form in a RemoteValueImp tagged with resetValueSource.
 */
package com.ixtafen.config.value

import com.ixtafen.config.EwConfigSDK.ValueSource

abstract class InnerRemoteValue : RemoteValue() {
    /**
     * While non-null, this shadows all six typed reads and source.
     */
    private var proxyValue: InnerRemoteValue? = null
    var resetAble: Boolean = false
    /**
     * Source reported by an override created through resetValue.
     */
    var resetValueSource: ValueSource = ValueSource.LOCAL_SAVED

    final override fun asBoolean(): Boolean {
        return proxyValue?.asBoolean() ?: asBooleanImp()
    }

    final override fun asDouble(): Double {
        return proxyValue?.asDouble() ?: asDoubleImp()
    }

    final override fun asFloat(): Float {
        return proxyValue?.asFloat() ?: asFloatImp()
    }

    final override fun asInt(): Int {
        return proxyValue?.asInt() ?: asIntImp()

    }

    final override fun asLong(): Long {
        return proxyValue?.asLong() ?: asLongImp()
    }

    final override fun asString(): String {
        return proxyValue?.asString() ?: asStringImp()
    }

    /**
     * Returns the removed override, or null if none was set; later reads fall back to the Imp
     * methods.
     */
    fun clearProxyValue(): InnerRemoteValue? {
        val tempValue = proxyValue
        proxyValue = null
        return tempValue
    }

    final override val source: ValueSource
        get() = proxyValue?.source ?: getSourceImp()

    override fun resetAble(): Boolean {
        return resetAble
    }

    override fun resetValue(value: String): Boolean {
        if (resetAble()) {
            proxyValue = RemoteValueImp(resetValueSource, value)
            return true
        }
        return false
    }

    /**
     * Non-string overloads store the toString form, e.g. 1.5f becomes "1.5" and true becomes
     * "true", which the override parses back on read.
     */
    override fun resetValue(value: Int): Boolean {
        return resetValue(value.toString())
    }

    override fun resetValue(value: Long): Boolean {
        return resetValue(value.toString())
    }

    override fun resetValue(value: Float): Boolean {
        return resetValue(value.toString())
    }

    override fun resetValue(value: Double): Boolean {
        return resetValue(value.toString())
    }

    override fun resetValue(value: Boolean): Boolean {
        return resetValue(value.toString())
    }

    protected abstract fun asBooleanImp(): Boolean
    protected abstract fun asDoubleImp(): Double
    protected abstract fun asFloatImp(): Float
    protected abstract fun asIntImp(): Int
    protected abstract fun asLongImp(): Long
    protected abstract fun asStringImp(): String
    protected abstract fun getSourceImp(): ValueSource
}
