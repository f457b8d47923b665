/*
 * Holds a replaceable long array together with a fixed JSON object.
 */
package com.ixtafen.config.bean

import org.json.JSONObject

internal data class AssociatedParam(var array: LongArray, val json: JSONObject)
