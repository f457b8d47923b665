package com.ixtafen.pool.imp

import android.database.Observable
import com.ixtafen.pool.StateValue
import com.ixtafen.pool.intef.ValueController

/**
 * Passes a value through a chain of registered controllers that may replace it. Each controller is
 * given the original value, not the result of the one before it. The first result that is not
 * equal to that value wins and ends the loop. If every controller returns an equal value, the
 * value passes through unchanged.
 */
class ValueControl<K, V> : Observable<ValueController<K, V>>() {

    fun notifyInitialize(target: StateValue<K, V>, value: V, level: Int): V {
        var result = value
        synchronized(mObservers) {
            val it = mObservers.iterator()
            while (it.hasNext()) {
                result = it.next().onInitializeValue(target, value, level)
                if (result != value) {
                    break
                }
            }
        }
        return result
    }

    fun notifyChange(target: StateValue<K, V>, value: V, level: Int, oldValue: V?): V {
        var result = value
        synchronized(mObservers) {
            val it = mObservers.iterator()
            while (it.hasNext()) {
                result = it.next().onChangeValue(target, value, level, oldValue)
                if (result != value) {
                    break
                }
            }
        }
        return result
    }

}
