/*
 * Resolves a property value on demand by looking up key through SpfHelper's getString each time
 * getValue runs.
 */
package com.ixtafen.event.pool

import com.ixtafen.pool.expand.SpfHelper
import com.ixtafen.pool.handler.ValueHandler

internal class PropertyValueHandler(private val key: String) : ValueHandler<String, Any>() {

    override fun getValue(): Any? {
        return SpfHelper.getString(key, "ew_analytics")
    }
}
