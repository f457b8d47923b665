/*
 * Looks up an online parameter's raw string by key; the result may be null.
 */
package com.ixtafen.config.interf

interface OnlineParamsProvider {
    fun getOnlineParam(key: String): String?
}
