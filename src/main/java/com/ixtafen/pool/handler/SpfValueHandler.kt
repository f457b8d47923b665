/*
 * Binds one SharedPreferences key to a StateValue. loadValue reads the stored entry once, falling
 * back to initCallback, and onValueInvalidated writes the current value back. The file is opened
 * through the given Context if there is one, and otherwise through SpfHelper.getSpf. A null
 * spfName stands for the default file name in effect at each call.
 */
package com.ixtafen.pool.handler

import android.content.Context
import android.content.SharedPreferences
import com.ixtafen.pool.expand.SpfHelper

/**
 * 此类用于SharedPreferences读取的对应键值的值处理器
 */
class SpfValueHandler: ValueHandler<String, Any?> {

    private val context: Context?
    private val spfName: String?
    private val key: String
    private val initCallback: (()->Any?)?

    /**
     * @param key 对应SharedPreferences的键值
     * @param spfName SharedPreferences存储文件的名字
     * @param initCallback 当SharedPreferences中没有此键名对应的值时，初始化的默认值
     */
    constructor(key: String, spfName: String, initCallback: (()->Any?)?): super() {
        context = null
        this.spfName = spfName
        this.key = key
        this.initCallback = initCallback
    }

    /**
     * @param context 获取context对应的SharedPreferences
     * @param key 对应SharedPreferences的键值
     * @param spfName SharedPreferences存储文件的名字
     * @param initCallback 当SharedPreferences中没有此键名对应的值时，初始化的默认值
     */
    constructor(context: Context, key: String, spfName: String, initCallback: (()->Any?)? = null): super() {
        this.context = context
        this.spfName = spfName
        this.key = key
        this.initCallback = initCallback
    }

    /**
     * 默认本应用下的默认SharedPreferences文件
     *
     * @param key 对应SharedPreferences的键值
     */
    constructor(key: String): super() {
        context = null
        spfName = null
        this.key = key
        initCallback = null
    }

    private fun getSpf(): SharedPreferences? {
        val spfName = spfName ?: SpfHelper.defaultSpfName
        return context?.getSharedPreferences(spfName, Context.MODE_PRIVATE) ?: SpfHelper.getSpf(spfName)
    }

    private fun getSavedValue(): Any? {
        val spf = getSpf()
        // The contains check comes first, so an absent key yields null.
        return if(spf?.contains(key) == true) spf.all?.get(key) else null
    }

    override fun loadValue() {
        if(stateValue.hasState(2)) return
        // A stored entry is applied at priority 200. The callback runs only when nothing is
        // stored, and its result is applied at priority 150 without being written to the file.
        getSavedValue()?.also {
            setValue(it, 200)
        } ?: run {
            initCallback?.invoke()?.also {
                setValue(it, 150)
            }
        }
        // Set even when neither source gave a value, so the callback does not run again on later
        // loads.
        stateValue.addState(2)
    }

    override fun onValueInvalidated() {
        val value = get_value()
        val editor = getSpf()?.edit()
        // Only null and these five types produce an edit; a value of any other type leaves the
        // stored entry as it is.
        when(value) {
            null -> editor?.remove(key)
            is Int -> editor?.putInt(key, value)
            is Boolean -> editor?.putBoolean(key, value)
            is Float -> editor?.putFloat(key, value)
            is Long -> editor?.putLong(key, value)
            is String -> editor?.putString(key, value)
        }
        // apply() commits the edit to memory at once and writes it to disk in the background.
        editor?.apply()
    }

    companion object {
        fun newInstance(key: String, spfName: String, initCallback: (()->Any?)? = null): SpfValueHandler {
            return SpfValueHandler(key, spfName, initCallback)
        }
    }
}
