/*
 * Exposes SharedPreferences entries as StatePool values. Each accessor maps the key and file name
 * to a pool key and fetches that StateValue. The first time, it attaches an SpfValueHandler to it.
 * It then loads the stored entry and can apply a passed value at priority 100. Public getters go
 * through getValue with invalidate set, so invalidateValue runs after each read. Typed getters
 * also pass their default as that value and return it again when the conversion yields null.
 * getSpf caches each opened SharedPreferences object in StatePool under its file name.
 */
package com.ixtafen.pool.expand

import android.content.Context
import android.content.SharedPreferences
import com.ixtafen.pool.StatePool
import com.ixtafen.pool.StateValue
import com.ixtafen.pool.handler.SpfValueHandler

/**
 * SharedPreferences具体实现的帮助工具
 */
object SpfHelper {
    /**
     * getKey compares against the current value, so calling setDefaultName changes which pool keys
     * existing names map to.
     */
    var defaultSpfName = "sp_ixtafen"
        private set

    /**
     * 设置SharedPreferences文件名称
     */
    fun setDefaultName(defaultSpfName: String) {
        this.defaultSpfName = defaultSpfName
    }

    /**
     * 将[spfValue]绑定为[key]名对应SP的值管理
     *
     * @param spfName 存储SP的文件名称
     */
    @JvmStatic
    fun bindSpfValue(key: String, spfValue: SpfValueHandler, spfName: String = defaultSpfName) {
        // Uses the same mapped key as getValue, so later lookups for this key and file name reach
        // the StateValue this handler is bound to.
        StatePool.bindValueHandler(getKey(key, spfName), spfValue)
    }

    @JvmStatic
    operator fun get(key: String): Any? {
        return getValue(key, spfName = defaultSpfName).value
    }

    /**
     * 设置[value]到[key]名的SP中
     */
    @JvmStatic
    operator fun set(key: String, value: Any) {
        // Passes invalidate as false, so only setValue on the StateValue runs here and
        // invalidateValue is not called.
        getValue(key, null, defaultSpfName, false).setValue(value)
    }

    /**
     * 设置[value]到[key]名的SP中
     *
     * @param spfName 存储SP的文件名称
     */
    @JvmStatic
    operator fun set(key: String, value: Any, spfName: String) {
        getValue(key, null, spfName, false).setValue(value)
    }

    @JvmStatic
    fun getString(key: String, spfName: String = defaultSpfName): String? = getValue(key, null, spfName).asString()

    @JvmStatic
    fun get(key: String, spfName: String = defaultSpfName) = getValue(key, spfName = spfName).value

    @JvmStatic
    fun getInt(key: String, default: Int = 0, spfName: String = defaultSpfName) = getValue(key, default, spfName).asInt() ?: default

    @JvmStatic
    fun getLong(key: String, default: Long = 0, spfName: String = defaultSpfName) = getValue(key, default, spfName).asLong() ?: default

    @JvmStatic
    fun getFloat(key: String, default: Float = 0f, spfName: String = defaultSpfName) = getValue(key, default, spfName).asFloat() ?: default

    @JvmStatic
    fun getBoolean(key: String, default: Boolean = false, spfName: String = defaultSpfName) = getValue(key, default, spfName).asBoolean() ?: default

    @JvmStatic
    fun getString(key: String, default: String, spfName: String = defaultSpfName) = getValue(key, default, spfName).asString() ?: default

    @JvmStatic
    fun get(key: String, default: Any, spfName: String = defaultSpfName) = getValue(key, default, spfName).value ?: default

    /**
     * 获取[key]名的值信息，即[StateValue]
     * @param value 非空时，以优先级100设为其值
     * @param spfName 存储SP的文件名称
     */
    @JvmStatic
    fun getValue(key: String, value: Any? = null, spfName: String = defaultSpfName): StateValue<String, Any?> {
        return getValue(key, value, spfName, true)
    }

    /**
     * @param invalidate true时，会将[value]参数值改变后重新同步数据源
     *
     * @see com.ixtafen.pool.StateValue.invalidateValue
     */
    private fun getValue(key: String, value: Any?, spfName: String, invalidate: Boolean): StateValue<String, Any?> {
        val trueKey = getKey(key, spfName)
        return StatePool.getValue(trueKey, false).also {
            // A value without state bit 1 gets a handler for this key and file with no
            // initial-value callback.
            if(it.noState(1)) {
                it.bindValueHandle(SpfValueHandler(key, spfName, null))
            }
            // Loading runs before the passed value is applied, and invalidateValue runs last,
            // after both.
            it.loadValue()
            if(value != null) it.setValue(value, 100, false)
            if(invalidate) it.invalidateValue()
        }
    }

    private fun getKey(key: String, spfName: String): String {
        // With default "sp_ixtafen", key "k" in file "sp_ixtafen" stays "k", while key "k" in file
        // "user" becomes "user-k".
        return if(spfName == defaultSpfName) key else "${spfName}-${key}"
    }

    /**
     * 根据[spfName]名称获取SharedPreferences此对象
     */
    @JvmStatic
    fun getSpf(spfName: String = defaultSpfName): SharedPreferences? {
        // Returns null when StatePool has neither a cached object nor an application to open the
        // file with.
        return (StatePool[spfName] as? SharedPreferences) ?: StatePool.getApplication()?.getSharedPreferences(spfName, Context.MODE_PRIVATE)?.also {
            StatePool[spfName] = it
        }
    }

}
