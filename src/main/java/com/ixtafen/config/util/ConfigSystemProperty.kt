/*
 * Reads Android system properties by calling android.os.SystemProperties.get through reflection,
 * and turns the text into an Int, Float or Boolean. When the property cannot be read or parsed,
 * the caller's default is returned.
 */
package com.ixtafen.config.util

internal object ConfigSystemProperty {
    fun getIntProperty(key: String, default:Int = 0):Int{
        var value = default
        try {
            val v = getProperty(key)
            if(v != null){
                // A value that is not a valid integer, such as "12a", throws
                // NumberFormatException. The catch swallows it, so the default is returned
                // instead.
                value = v.toInt()
            }
        } catch (e: Exception) {
        }
        return value
    }
    fun  getFloatProperty(key: String, default:Float = 0.0f):Float{
        var value= default
        try {
            val v = getProperty(key)
            if(v != null){
                value = v.toFloat()
            }
        } catch (e:Exception) {
        }
        return value
    }
    /**
     * A non-empty value other than "true" in any case yields false, not default.
     */
    fun getBoolProperty(key: String, default:Boolean = false):Boolean{
        var value= default
        try {
            val v = getProperty(key)
            if(!v.isNullOrEmpty()){
                value = java.lang.Boolean.parseBoolean(v)
            }
        } catch (e:Exception) {
        }
        return value
    }

    fun getProperty(key: String): String? {
        return try {
            // The class is looked up by name at runtime. Any reflection failure is printed and
            // yields null, which the typed getters turn into their default.
            val cls = Class.forName("android.os.SystemProperties")
            val get = cls.getMethod("get", String::class.java)
            get?.isAccessible = true
            // get is a static method, so invoke is given null as its receiver.
            get?.invoke(null, key)?.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
