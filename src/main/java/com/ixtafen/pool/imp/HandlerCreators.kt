/*
 * Keeps a set of factory functions that build a handler from a key. onCreateStateValue asks each
 * one in turn under the list lock and returns the first non-null handler, or null if none gives
 * one.
 */
package com.ixtafen.pool.imp

import android.database.Observable
import com.ixtafen.pool.handler.ValueHandler

class HandlerCreators<K, V> : Observable<(K) -> ValueHandler<K, V>?>() {

    fun onCreateStateValue(key: K): ValueHandler<K, V>? {
        var value: ValueHandler<K, V>? = null
        synchronized(mObservers) {
            val it = mObservers.iterator()
            while (it.hasNext()) {
                value = it.next().invoke(key)
                if (value != null) {
                    break
                }
            }
        }
        return value
    }
}
