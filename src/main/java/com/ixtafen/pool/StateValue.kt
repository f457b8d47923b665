/*
 * Holds one keyed value and hands its storage, type conversion, loading and invalidation to a
 * replaceable ValueHandler. Around that it keeps a bit-flag state word, a dirty flag and
 * controller and observer sets that are created only when first needed. The handler is given its
 * owning StateValue when it is built and again each time it is rebound. A new handler first copies
 * from the old one. Writes pass a source level to the handler and usually invalidate afterwards. A
 * forced invalidation that the handler declines makes this class notify the observers itself.
 */
package com.ixtafen.pool

import com.ixtafen.pool.handler.ValueHandler
import com.ixtafen.pool.imp.ValueControl
import com.ixtafen.pool.imp.ValueObservable
import com.ixtafen.pool.intef.ValueController
import com.ixtafen.pool.intef.ValueObserver

class StateValue<K, V> internal constructor(
    val key: K,
    private var proxyHandler: ValueHandler<K, V>
) {

    internal var state: Int = 0
    internal var controllerSet: ValueControl<K, V>? = null
    internal var observerSet: ValueObservable<K, V>? = null
    private var isDirty: Boolean = true
    var sourceLevel: Int = 0
        internal set
    internal var _tempSourceLevel = 0

    init {
        // The handler learns its owner before any other call is made through this instance.
        proxyHandler.setStateValue(this)
        isDirty = true
    }

    fun addState(flag: Int) {
        // Bitwise OR only adds bits: a state of 0b0010 with flag 0b0001 becomes 0b0011.
        state = state or flag
    }

    fun asBoolean(): Boolean? {
        return proxyHandler.asBoolean()
    }

    fun asDouble(): Double? {
        return proxyHandler.asDouble()
    }

    fun asFloat(): Float? {
        return proxyHandler.asFloat()
    }

    fun asInt(): Int? {
        return proxyHandler.asInt()
    }

    fun asLong(): Long? {
        return proxyHandler.asLong()
    }

    fun asString(): String? {
        return proxyHandler.asString()
    }

    /**
     * 绑定ValueHandler
     */
    fun bindValueHandle(proxy: ValueHandler<K, V>) {
        // The copy must run while proxyHandler still points at the old handler, so the new one
        // receives what the old one held before it replaces it.
        proxy.copy(proxyHandler)
        this.proxyHandler = proxy
        proxy.setStateValue(this)
        addState(STATE_NOT_DEFAULT_HANDLER)
    }

    /**
     * 清除当前状态
     */
    fun clearState(flag: Int) {
        // Removes only the bits in flag: a state of 0b1011 with flag 0b0011 becomes 0b1000.
        state = state and flag.inv()
    }

    /**
     * 是否包含当前状态
     */
    fun containState(flag: Int): Boolean {
        // True when any bit of flag is set: a state of 0b0100 with flag 0b0110 gives true.
        return state and flag != 0
    }

    /**
     * 获取值
     */
    val value: V?
        get() = proxyHandler.getValue()

    /**
     * 是否有当前状态
     */
    fun hasState(flag: Int): Boolean {
        // True only when every bit of flag is set: a state of 0b0100 with flag 0b0110 gives false.
        return state and flag == flag
    }

    /**
     * 使当前值失效
     */
    fun invalidateValue(force: Boolean = false) {
        // Observers are notified here only when the handler's own invalidateValue returns false,
        // force is true and the current value is non-null.
        if (!proxyHandler.invalidateValue() && force) {
            proxyHandler.onValueInvalidated()
            value?.let { observerSet?.notifyUpdated(this, it) }
        }
    }

    /**
     * 是否逻辑脏
     */
    fun isDirty(): Boolean {
        return isDirty
    }

    /**
     * 重载当前值
     */
    fun loadValue() {
        proxyHandler.loadValue()
    }

    /**
     * 重载当前值，可选择随后使其失效
     */
    fun loadValue(update: Boolean) {
        // The handler reloads first, so the later invalidation sees the reloaded value.
        proxyHandler.loadValue()
        if (update) {
            proxyHandler.invalidateValue()
        }
    }

    /**
     * 是否无当前状态
     */
    fun noState(flag: Int): Boolean {
        // True when none of the bits of flag is set.
        return state and flag == 0
    }

    /**
     * 注册值控制器
     */
    fun registerController(controller: ValueController<K, V>) {
        // The set is created on first registration. Until then the unregister methods do nothing
        // because of the safe calls.
        val controllerSet = this.controllerSet ?: ValueControl<K, V>().also {
            this.controllerSet = it
        }
        controllerSet.registerObserver(controller)
    }

    /**
     * 注册值监听器
     */
    fun registerObserver(observer: ValueObserver<K, V>) {
        val observerSet = this.observerSet ?: ValueObservable<K, V>().also {
            this.observerSet = it
        }
        observerSet.registerObserver(observer)
    }

    /**
     * 设置是否逻辑脏
     */
    fun setDirty(value: Boolean) {
        if (value) {
            // Constant data can never become dirty, and real-time data can never be marked clean.
            if (hasState(STATE_CONST_DATA)) return
        } else {
            if (hasState(STATE_REAL_TIME_DATA)) return
        }
        isDirty = value
    }

    /**
     * 立即设置值
     */
    fun setValue(value: V?) {
        // Always writes at LEVEL_SET (400) and then always invalidates.
        proxyHandler.setValue(value, LEVEL_SET)
        proxyHandler.invalidateValue()
    }

    /**
     * 按指定来源级别设置值，可选择随后使其失效
     */
    fun setValue(value: V, sourceLevel: Int, invalidate: Boolean) {
        // The level is chosen by the caller. Invalidation is optional, so the new value can be
        // written without triggering it.
        proxyHandler.setValue(value, sourceLevel)
        if (invalidate) {
            proxyHandler.invalidateValue()
        }
    }

    /**
     * 取消注册全部值控制器
     */
    fun unregisterAllController() {
        controllerSet?.unregisterAll()
    }

    /**
     * 取消注册全部值监听器
     */
    fun unregisterAllObserver() {
        observerSet?.unregisterAll()
    }

    /**
     * 取消注册值控制器
     */
    fun unregisterController(controller: ValueController<K, V>) {
        controllerSet?.unregisterObserver(controller)
    }

    /**
     * 取消注册值监听器
     */
    fun unregisterObserver(observer: ValueObserver<K, V>) {
        observerSet?.unregisterObserver(observer)
    }

    /**
     * Source levels rise in steps of 100 from 0 to 600. Each STATE flag uses its own bit, so
     * several flags can be combined in state.
     */
    companion object {
        /** 默认值（不确定） */
        const val LEVEL_DEFAULT = 100
        /** 不应该是这个值 */
        const val LEVEL_NULL = 0
        const val LEVEL_LAST_USE = 200
        const val LEVEL_UPDATE = 300
        /** 调用setValue设置过 */
        const val LEVEL_SET = 400
        const val LEVEL_FORCE_UPDATE = 500
        const val LEVEL_FORCE_SET = 600

        /** 是否不是默认值 */
        internal const val STATE_NOT_DEFAULT_HANDLER = 1 shl 0
        /** 是否加载过 */
        internal const val STATE_LOADED = 1 shl 1
        /** 是否是实时数据 */
        internal const val STATE_REAL_TIME_DATA = 1 shl 2
        /** 是否是固定数据 */
        internal const val STATE_CONST_DATA = 1 shl 3
    }
}
