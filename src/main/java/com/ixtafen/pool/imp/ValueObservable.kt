package com.ixtafen.pool.imp

import android.database.Observable
import com.ixtafen.pool.StateValue
import com.ixtafen.pool.intef.ValueObserver

/**
 * Sends value events to every registered observer, in order, while holding the list lock. Unlike
 * ValueControl, nothing is returned and no observer can stop the others from being called.
 */
class ValueObservable<K, V> : Observable<ValueObserver<K, V>>() {

    fun notifyInitialized(target: StateValue<K, V>, value: V) {
        synchronized(mObservers) {
            mObservers.forEach {
                it.onValueInitialized(target, value)
            }
        }
    }

    fun notifyUpdated(target: StateValue<K, V>, value: V) {
        synchronized(mObservers) {
            mObservers.forEach {
                it.onValueUpdated(target, value)
            }
        }
    }

    fun notifyChanged(target: StateValue<K, V>, value: V, oldValue: V?) {
        synchronized(mObservers) {
            mObservers.forEach {
                it.onValueChanged(target, value, oldValue)
            }
        }
    }

}
