/*
 * Holds a committed value and a pending value for one StateValue, and updates them in two phases.
 * setValue stages a value and marks the state dirty, and invalidateValue later commits it while
 * running controllers, onValueInvalidated and observers. setStateValue must run before either
 * call, because the state is lateinit. Subclasses load the value in loadValue and react to each
 * commit in onValueInvalidated.
 */
package com.ixtafen.pool.handler

import com.ixtafen.pool.StateValue
import com.ixtafen.pool.imp.ValueControl
import com.ixtafen.pool.imp.ValueObservable

open class ValueHandler<K, V> {

    private var _value: V? = null
    private var tempValue: V? = null

    private lateinit var _stateValue: StateValue<K, V>
    val stateValue: StateValue<K, V>
        get() = _stateValue

    internal open fun setStateValue(stateValue: StateValue<K, V>) {
        _stateValue = stateValue
    }

    /**
     * Copies both values but not the bound StateValue.
     */
    open fun copy(vh: ValueHandler<K, V>) {
        _value = vh._value
        tempValue = vh.tempValue
    }

    open fun asInt() = getValue() as? Int

    open fun asBoolean() = getValue() as? Boolean

    open fun asString() = getValue() as? String

    open fun asLong() = getValue() as? Long

    open fun asFloat() = getValue() as? Float

    open fun asDouble() = getValue() as? Double

    open fun getValue(): V? = _value

    protected fun set_value(`_value`: V?) {
        this._value = `_value`
    }

    protected fun get_value() = _value

    open fun loadValue() {
    }

    open fun setValue(value: V?, sourceLevel: Int) {
        // A value with a lower source level than the one already pending is dropped, and an equal
        // or higher one replaces it; with 400 pending, a call at 300 is ignored and one at 400
        // wins.
        if (sourceLevel < stateValue._tempSourceLevel) return
        with(stateValue) {
            _tempSourceLevel = sourceLevel
        }
        tempValue = value
        stateValue.setDirty(true)
    }

    open fun invalidateValue(): Boolean {
        // Nothing is staged, so there is nothing to commit and the call counts as success.
        if (!stateValue.isDirty()) {
            return true
        }
        var value = tempValue
        val sourceLevel = stateValue._tempSourceLevel
        val oldValue = _value

        // A null commit clears the value without asking controllers or telling observers.
        if (value == null) {
            stateValue.sourceLevel = sourceLevel
            _value = null
            onValueInvalidated()
            stateValue.setDirty(false)
            return true
        }
        // First value: the committed level is at most 100 and the new one is below 200, for
        // example a value at level 150 committed onto a fresh state.
        if (stateValue.sourceLevel <= 100 && sourceLevel < 200) {
            // first real value: controllers and observers are told about an initialization
            stateValue.controllerSet?.let {
                value = it.notifyInitialize(stateValue, value!!, sourceLevel)
            }
            stateValue.sourceLevel = sourceLevel
            _value = value
            tempValue = value
            onValueInvalidated()
            stateValue.observerSet?.notifyInitialized(stateValue, value!!)
            // Both levels become 200, so later commits take the change path and setValue calls
            // below 200 are dropped.
            stateValue.sourceLevel = 200
            stateValue._tempSourceLevel = 200
            stateValue.setDirty(false)
            return true
        }
        // Change path: controllers may replace the value before it is stored, and observers get
        // the old value too.
        if (oldValue != value) {
            stateValue.controllerSet?.let {
                value = it.notifyChange(stateValue, value!!, sourceLevel, oldValue)
            }
            stateValue.sourceLevel = sourceLevel
            _value = value
            tempValue = value
            onValueInvalidated()
            stateValue.observerSet?.notifyChanged(stateValue, value!!, oldValue)
            stateValue.setDirty(false)
            return true
        }
        // An unchanged value only updates the level and clears dirty, and the false return reports
        // that nothing changed.
        stateValue.sourceLevel = sourceLevel
        stateValue.setDirty(false)
        return false
    }

    open fun onValueInvalidated() {
    }

}
