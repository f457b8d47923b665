package com.ixtafen.config.debugger

/**
 * 描述
 */
data class ParamDesc(val key: String, val name: String, val desc: String? = null)
