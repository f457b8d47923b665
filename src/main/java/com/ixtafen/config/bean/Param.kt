/*
 * Builds a Param from a JSON object by reading four optional settings and a list of
 * filter-to-value pairs. getInstance reads each key, and conditionValuesParse turns each
 * conditional entry into pairs of one filter string and the value as a string. An exception while
 * parsing stops further reading, but a Param is still returned with whatever was read before it.
 */
package com.ixtafen.config.bean

import org.json.JSONArray
import org.json.JSONObject

class Param(
    val changeValue: Boolean?,
    val bindProperty: String?,
    val bindOnlyFirst: Boolean,
    val appendAbTest: Boolean,
    val conditionList: ArrayList<Pair<String, String>>?
) {
    companion object {
        private fun conditionValuesParse(
            conditionJson: JSONObject,
            list: ArrayList<Pair<String, String>>
        ) {
            // Entries without a value key add nothing.
            val value = conditionJson.opt("value") ?: return

            val filters =
                if (conditionJson.has("filters") && !conditionJson.isNull("filters"))
                    conditionJson["filters"]
                else
                    return

            // An array gives one pair per filter, all sharing the value; e.g. filters ["a","b"]
            // with value 3 add (a,"3") and (b,"3"). Other filter types add nothing.
            if (filters is JSONArray) {
                for (i in 0 until filters.length()) {
                    filters.getString(i)?.run {
                        list.add(this to value.toString())
                    }
                }
            } else if (filters is String) {
                list.add(filters to value.toString())
            }

        }

        fun getInstance(jsonObject: JSONObject): Param {
            var changeValue: Boolean? = null
            var bindProperty: String? = null
            var changeBindOnlyFirst = false
            var changeAppendAbTest = false
            var conditionList: ArrayList<Pair<String, String>>? = null
            try {
                // isNull is true for missing keys as well, so an absent or null key gives null;
                // unparseable values give false.
                changeValue = if (jsonObject.isNull("change_value"))
                    null
                else
                    jsonObject.optBoolean("change_value", false)
                bindProperty = if (jsonObject.isNull("bind_property"))
                    null
                else
                    jsonObject.optString("bind_property")
                // Unlike change_value, a missing or null flag becomes false, not null.
                changeBindOnlyFirst =
                    if (jsonObject.isNull("bind_OnlyFirst"))
                        false
                    else
                        jsonObject.optBoolean("bind_OnlyFirst")
                changeAppendAbTest =
                    if (jsonObject.isNull("append_AbTest"))
                        false
                    else
                        jsonObject.optBoolean("append_AbTest")

                val obj = jsonObject.opt("conditional_Values")
                // A single object is handled like a one-element array; any other type leaves
                // conditionList null.
                when (obj) {
                    is JSONArray -> {
                        conditionList = ArrayList(2)
                        for (i in 0 until obj.length()) {
                            obj.optJSONObject(i)?.run {
                                conditionValuesParse(this, conditionList!!)
                            }
                        }
                    }
                    is JSONObject -> {
                        conditionList = ArrayList(1)
                        conditionValuesParse(obj, conditionList)
                    }
                }
            } catch (ignore: Exception) {
            }

            return Param(changeValue, bindProperty, changeBindOnlyFirst, changeAppendAbTest, conditionList)

        }
    }
}
