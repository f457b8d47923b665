/*
 * Maps keys to StateValue entries that are created on first access and kept in a
 * ConcurrentHashMap. A missing entry gets its handler from the registered creators if there are
 * any, and otherwise from onCreateStateValue, which subclasses can override. Reads that ask for
 * invalidation reload the entry and then invalidate it. Writes go through StateValue.setValue.
 */
package com.ixtafen.pool

import com.ixtafen.pool.handler.ValueHandler
import com.ixtafen.pool.imp.HandlerCreators
import java.util.concurrent.ConcurrentHashMap
import kotlin.ReplaceWith

open class TStatePool<K : Any, V> {

    private var map = ConcurrentHashMap<K, StateValue<K, V>>()

    private var valueHandlerCreators: HandlerCreators<K, V>? = null

    fun bindValueHandler(key: K, valueHandle: ValueHandler<K, V>) {
        getValue(key).bindValueHandle(valueHandle)
    }

    @Deprecated("废弃", ReplaceWith("registerValueHandlerCreator(creator)"))
    fun bindValueHandlerCreator(creator: (K) -> ValueHandler<K, V>) {
        registerValueHandlerCreator(creator)
    }

    /**
     * Every indexed read reloads and invalidates the entry before returning its value.
     */
    operator fun get(key: K): V? = getValue(key, true).value

    protected fun getValue(key: K, defValue: V?, invalidate: Boolean): StateValue<K, V> {
        var value = map[key]
        if (value == null) {
            // Falls back to onCreateStateValue when no creators are registered or they produce
            // null.
            val handler = valueHandlerCreators?.onCreateStateValue(key) ?: onCreateStateValue(key)
            value = StateValue(key, handler)
            // The default is written at LEVEL_DEFAULT (100) without invalidation, and only when
            // the entry is new. An existing entry keeps its value.
            if (defValue != null) {
                value.setValue(defValue, StateValue.LEVEL_DEFAULT, false)
            }
            map[key] = value
        }
        if (invalidate) {
            // Reload runs first so that the non-forced invalidation works on fresh data.
            value.loadValue()
            value.invalidateValue(false)
        }
        return value
    }

    fun getValue(key: K, invalidate: Boolean = false) = getValue(key, null, invalidate)

    protected fun getValueWithDefault(key: K, defValue: V): StateValue<K, V> = getValue(key, defValue, true)

    protected open fun onCreateStateValue(key: K): ValueHandler<K, V> = ValueHandler()

    fun registerValueHandlerCreator(creator: (K) -> ValueHandler<K, V>) {
        val valueHandlerCreators = this.valueHandlerCreators ?: HandlerCreators<K, V>().also {
            this.valueHandlerCreators = it
        }
        valueHandlerCreators.registerObserver(creator)
    }

    /**
     * Returns the removed StateValue, or null when the key was absent.
     */
    fun remove(key: K) = map.remove(key)

    operator fun set(key: K, value: V) {
        getValue(key).setValue(value)
    }

    fun unregisterAllValueHandlerCreator() {
        valueHandlerCreators?.unregisterAll()
    }

    fun unregisterValueHandlerCreator(creator: (K) -> ValueHandler<K, V>) {
        valueHandlerCreators?.unregisterObserver(creator)
    }

    fun update(key: K, value: V) {
        val stateValue = getValue(key, true)
        // A different value is written at LEVEL_SET. An equal one forces invalidation instead, so
        // observers still hear of it: for a current value of 5, update(key, 5) calls
        // invalidateValue(true).
        if (stateValue.value != value) {
            stateValue.setValue(value)
        } else stateValue.invalidateValue(true)
    }

    operator fun get(key: K, default: V): V {
        val stateValue = getValueWithDefault(key, default)
        // The default is returned when the handler still yields null.
        return stateValue.value ?: default
    }

    operator fun set(key: K, value: V, sourceLevel: Int) {
        val stateValue = getValue(key)
        stateValue.setValue(value, sourceLevel, true)
    }
}
