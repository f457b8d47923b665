/*
 * Reads the application meta-data entry named by the StateValue key and stores it at priority 500.
 * State bit 2 keeps it from loading twice. The typed accessors only parse String values, so they
 * return null for meta-data of any other type.
 */
package com.ixtafen.pool.handler

import android.content.pm.PackageManager
import com.ixtafen.pool.StatePool
import com.ixtafen.pool.StateValue

/**
 * 读取Application中的MetaData数据
 */
class MetaValueHandler: ValueHandler<String, Any?>() {

    override fun loadValue() {
        if(stateValue.hasState(2)) return
        // With no application available, bit 2 stays unset and a later call tries again.
        val application = StatePool.getApplication() ?: return
        val ai = application.packageManager
            .getApplicationInfo(application.packageName, PackageManager.GET_META_DATA)
        // metaData为空表示应用未声明任何meta-data
        setValue(ai.metaData?.getString(stateValue.key), 500)
        stateValue.addState(2)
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
