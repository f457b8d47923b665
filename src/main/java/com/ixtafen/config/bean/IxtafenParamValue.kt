/*
 * One candidate value with its filter strings and optional abTest pair.
 */
package com.ixtafen.config.bean

internal data class IxtafenParamValue(
    val value: String,
    val filters: Array<String>,
    val abTest: Pair<String, String>?
)
