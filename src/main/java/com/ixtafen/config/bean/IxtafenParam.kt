/*
 * Holds a parameter's default string and its list of candidate values.
 */
package com.ixtafen.config.bean

internal data class IxtafenParam(val defaultValue: String, val values: ArrayList<IxtafenParamValue>)
