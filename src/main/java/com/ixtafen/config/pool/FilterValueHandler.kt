/*
 * Turns a condition string read from EwConfigSDK into a Boolean stored in this handler's state
 * value, and recomputes it when the values it depends on change. loadValue accepts true/false/1/0
 * as literals and otherwise parses JSON and walks it with logicalCond. logicalCond combines $and,
 * $or, $nor, $not and $null groups and passes every other key to parseJson as the name of a value.
 * parseJson looks that value up in StatePool or SharedPreferences, subscribes the shared observer
 * to it, and tests it with compareValue, where a null result means the operator did not apply.
 * File-level helpers give numeric-aware equality and ordering and loose Int/Long conversion.
 */
package com.ixtafen.config.pool

import com.ixtafen.config.EwConfigSDK
import com.ixtafen.config.log.ConfigLog
import com.ixtafen.config.semver4j.Semver
import com.ixtafen.pool.StatePool
import com.ixtafen.pool.StateValue
import com.ixtafen.pool.expand.SpfHelper
import com.ixtafen.pool.handler.ValueHandler
import com.ixtafen.pool.intef.ValueObserver
import org.json.JSONArray
import org.json.JSONObject

/**
 * One instance handles one filter key. The observer and observedKeys persist across evaluations,
 * so each dependency is subscribed at most once for the life of the handler.
 */
internal class FilterValueHandler: ValueHandler<String, Any?> {
    /**
     * Config key with every "$ft_" removed, so a key "$ft_promo" reads the config entry "promo".
     */
    private val filterKey: String
    /**
     * Keys whose StateValue already has the observer registered, so re-evaluating the condition
     * does not register it again.
     */
    private val observedKeys = HashSet<String>()
    private val observer = object : ValueObserver<String, Any?> {
        override fun onValueChanged(stateValue: StateValue<String, Any?>, value: Any?, fromValue: Any?) {
            ConfigLog.i?.info(stateValue.key, "ValueChanged", value ?: "null")
            // Marks this handler's own state value dirty, not the dependency's, so the next
            // loadValue recomputes the condition.
            this@FilterValueHandler.stateValue.setDirty(true)
        }
    }

    constructor(key: String) {
        filterKey = key.replace("\$ft_", "")
    }

    override fun loadValue() {
        // Evaluates only if state flag 2 is unset or the value is dirty, so a value that has been
        // computed and is still clean is reused.
        if (stateValue.noState(2) ||  stateValue.isDirty()) {
            val trim = EwConfigSDK.getStringValue(filterKey).trim()
            if (trim.isEmpty()) {
                // An empty condition is only logged; no value is set and flag 2 stays unset, so
                // the next call tries again.
                ConfigLog.i?.info("条件解析失败[$filterKey]=>[$trim]")
            } else {
                // Literal conditions are matched case-insensitively ("TRUE", "False") and skip
                // JSON parsing, so they register no observers.
                val logicObj = if (trim.equals("true", true) || trim == "1") {
                    true
                } else if (trim.equals("false", true) || trim == "0") {
                    false
                } else {
                    val json = try {
                        JSONObject(trim)
                    } catch (e: Exception) {
                        ConfigLog.i?.info("条件解析错误[$filterKey]=>[$trim]")
                        // Malformed JSON leaves the previous value and state untouched.
                        return
                    }
                    logicalCond(json, observer)
                }
                ConfigLog.i?.info("${if(logicObj) "" else "不"}满足条件[$filterKey]=>$trim")
                // Flag 2 is added only after a value is set, which marks the condition as
                // evaluated.
                setValue(logicObj, 400)
                stateValue.addState(2)
            }
        }
    }
    /**
     * Tests one named value against target. A missing value yields nullable, which is true only
     * inside a $null group. An object target is run as an implicit $and of operators, and a plain
     * target is compared with eq, so {"age": 18} means age equals 18.
     */
    private fun parseJson(key: String, target: Any?, observer: ValueObserver<String, Any?>, nullable: Boolean): Boolean {
        return if (key == "\$log_event") {
            (target as? JSONObject)?.let { parseSql(it) } ?: false
        } else {
            val sv = StatePool.getValue(key, true)
            // Dependencies are tracked only while this value lacks flag 4 and the dependency lacks
            // flag 8. Once any dependency carries flag 4, this value takes flag 4 too and no
            // further dependencies are subscribed.
            if (stateValue.noState(4) && sv.noState(8)) {
                if (sv.hasState(4)) {
                    stateValue.addState(4)
                } else {
                    // Re-evaluation after a change reaches the same dependency again.
                    if (observedKeys.add(key)) sv.registerObserver(observer)
                }
            }
            // Lookup order is the pool value, then the default preferences, then a "file-entry"
            // key. For example "user-level" reads entry "level" from the preferences file "user",
            // but only when the key splits into exactly two non-empty parts.
            var value = sv.value
            if (value == null) {
                value = SpfHelper.getSpf()?.all?.get(key)
                if (value == null && key.contains('-')) {
                    val split = key.split('-')
                    if (split.size == 2 && split[0].isNotEmpty() && split[1].isNotEmpty()) {
                        value = SpfHelper.getSpf(split[0])?.all?.get(split[1])
                    }
                }
            }
            ConfigLog.i?.info("开始匹配[$key:$value]->[$target]")
            if (value == null) nullable
            else if (target is JSONObject) {
                // A null result, meaning no operator applied, counts as a mismatch.
                val flag = compareValue("\$and", value, target) ?: false
                ConfigLog.i?.info("${if(!flag) "不" else ""}满足匹配规则[$key:$value]->[$target]")
                flag
            } else {
                val flag = eq(value, target)
                ConfigLog.i?.info("${if(!flag) "不" else ""}满足匹配规则[$key:$value]->[$target]")
                flag
            }
        }
    }

    /**
     * Recursive walker. Each object key becomes the operator or value name for its own value, and
     * array items are evaluated as $and. For example
     * {"age":{"$gt":18},"$or":[{"vip":1},{"level":{"$gte":3}}]} requires age above 18 and either
     * vip equal to 1 or level at least 3.
     */
    private fun logicalCond(target: Any?, observer: ValueObserver<String, Any?>, nullable: Boolean = false, opt: String = "\$and"): Boolean {
        return when (opt) {
            "\$and" -> {
                // $and returns false at the first false child, and true only if at least one child
                // was true. An empty object or array, or a target that is neither object nor
                // array, gives false.
                var flag = false
                if (target is JSONObject) {
                    val keys = target.keys()
                    while (keys.hasNext()) {
                        val next = keys.next()
                        target.get(next)?.let {
                            val result = logicalCond(it, observer, nullable, next)
                            if (result) flag = true
                            else return false
                        }
                    }
                } else if (target is JSONArray) {
                    for (i in 0 until target.length()) {
                        target.get(i)?.let {
                            val result = logicalCond(it, observer, nullable)
                            if (result) flag = true
                            else return false
                        }
                    }
                }
                flag
            }
            "\$or" -> {
                // $or returns true at the first true child; otherwise, including when empty, it
                // gives false.
                var flag = false
                if (target is JSONObject) {
                    val keys = target.keys()
                    while (keys.hasNext()) {
                        val next = keys.next()
                        target.get(next)?.let {
                            val result = logicalCond(it, observer, nullable, next)
                            if (result) return true
                        }
                    }
                } else if (target is JSONArray) {
                    for (i in 0 until target.length()) {
                        target.get(i)?.let {
                            val result = logicalCond(it, observer, nullable)
                            if (result) return true
                        }
                    }
                }
                flag
            }
            "\$nor" -> !logicalCond(target, observer, nullable, "\$or")
            "\$not" -> !logicalCond(target, observer, nullable)
            "\$null" -> logicalCond(target, observer, true)
            else -> parseJson(opt, target, observer, nullable)
        }
    }

    // Returns null when the operator is unknown or does not apply to the given value and target.
    private fun compareValue(opt: String, value: Any, target: Any): Boolean? {
        return when (opt) {
            "\$eq" -> eq(value, target)
            "\$gt" -> compareTo(value, target) > 0
            "\$gte" -> compareTo(value, target) >= 0
            "\$lt" -> compareTo(value, target) < 0
            "\$lte" -> compareTo(value, target) <= 0
            "\$nin", "\$notIn" -> {
                // With a non-array target the result is null (not applicable). With an array it is
                // true unless some element equals value, so an empty array gives true.
                var flag: Boolean? = null
                if (target is JSONArray) {
                    flag = true
                    for (i in 0 until target.length()) {
                        val tValue = target.opt(i)
                        if (tValue != null && eq(value, tValue)) {
                            flag = false
                            break
                        }
                    }
                }
                flag
            }
            "\$in" -> {
                if (target is JSONArray) {
                    var flag = false
                    for (i in 0 until target.length()) {
                        val tValue = target.opt(i)
                        if (tValue != null && eq(value, tValue)) {
                            flag = true
                            break
                        }
                    }
                    flag
                } else null
            }
            "\$ne" -> eq(value, target).not()
            "\$not" -> compareValue("\$and", value, target)?.not()
            "\$all" -> {
                if (target is JSONArray) {
                    var flag: Boolean? = null
                    // value may be a number or a numeric string. Each array entry is a bit index
                    // into it: value 5 (binary 101) with [0,2] gives true and with [1] gives
                    // false. Entries that optInt cannot read as a non-negative int are skipped,
                    // and if none remain the result is null.
                    val long = value.toLong() ?: return null
                    for (i in 0 until target.length()) {
                        val index = target.optInt(i, -1)
                        if (index >= 0) {
                            // Returns false on the first listed bit that is clear.
                            flag = if (((1L shl index) and long) != 0L) true else return false
                        }
                    }
                    flag
                } else {
                    compareValue("\$has", value, target)
                }
            }
            "\$allNot", "\$notAny" -> compareValue("\$any", value, target)?.not()
            "\$anyNot", "\$notAll" -> compareValue("\$all", value, target)?.not()
            "\$any" -> {
                if (target is JSONArray) {
                    var flag: Boolean? = null
                    // The mirror of $all: returns true on the first listed bit that is set, false
                    // if every listed bit is clear, and null if no index was usable. A non-array
                    // target falls back to $has.
                    val long = value.toLong() ?: return null
                    for (i in 0 until target.length()) {
                        val index = target.optInt(i, -1)
                        if (index >= 0) {
                            flag = if (((1L shl index) and long) == 0L) false else return true
                        }
                    }
                    flag
                } else {
                    compareValue("\$has", value, target)
                }
            }
            "\$none" -> compareValue("\$has", value, target)?.not()
            "\$has" -> {
                // A single bit test. value must already be an Int or Long, not a string. For
                // example value 4 with $has 2 is true. An index at or past the type's width gives
                // null.
                val index = target.toInt() ?: return null
                when (value) {
                    is Int -> {
                        if (index >= 32) null
                        else ((1 shl index) and value) != 0
                    }
                    is Long -> {
                        if (index >= 64) null
                        else (value and (1L shl index)) != 0L
                    }
                    else -> null
                }
            }
            "\$bitsAll" -> {
                // The target is a mask that must be fully contained: value 14 (1110) with mask 6
                // (0110) gives true, with mask 9 gives false.
                when (value) {
                    is Int -> {
                        val tValue = target.toInt() ?: return null
                        (value and tValue) == tValue
                    }
                    is Long -> {
                        val tValue = target.toLong() ?: return null
                        (value and tValue) == tValue
                    }
                    else -> null
                }
            }
            "\$bitsAnyNot", "\$bitsNotAll" -> compareValue("\$bitsAll", value, target)?.not()
            "\$bitsAny" -> {
                // True when value and the mask share at least one set bit.
                when (value) {
                    is Int -> {
                        val tValue = target.toInt() ?: return null
                        (value and tValue) != 0
                    }
                    is Long -> {
                        val tValue = target.toLong() ?: return null
                        (value and tValue) != 0L
                    }
                    else -> null
                }
            }
            "\$bitsAllNot", "\$bitsNone", "\$bitsNotAny" -> compareValue("\$bitsAny", value, target)?.not()
            "\$between" -> {
                // Needs a two-element array. Both bounds are exclusive, so 5 with [1,10] is true
                // and 1 with [1,10] is false.
                if (target is JSONArray) {
                    if (target.length() == 2) {
                        val left = target.opt(0) ?: return null
                        val right = target.opt(1) ?: return null
                        compareTo(value, left) > 0 && compareTo(value, right) < 0
                    } else null
                } else null
            }
            "\$nor" -> compareValue("\$or", value, target)?.not()
            "\$or" -> {
                var flag: Boolean? = null
                if (target is JSONObject) {
                    val keys = target.keys()
                    while (keys.hasNext()) {
                        val next = keys.next()
                        target.get(next)?.let {
                            val result = compareValue(next, value, it)
                            // Operators that return null are ignored. The group is null if all
                            // were ignored, false if some were false and none were true, and true
                            // on the first true.
                            if (result == false) flag = false
                            else if (result == true) return true
                        }
                    }
                } else if (target is JSONArray) {
                    for (i in 0 until target.length()) {
                        target.get(i)?.let {
                            val result = compareValue("\$and", value, it)
                            if (result == false) flag = false
                            else if (result == true) return true
                        }
                    }
                }
                flag
            }
            "\$and" -> {
                var flag: Boolean? = null
                if (target is JSONObject) {
                    val keys = target.keys()
                    while (keys.hasNext()) {
                        val next = keys.next()
                        target.get(next)?.let {
                            val result = compareValue(next, value, it)
                            // Three-valued $and: false on the first false, true if at least one
                            // true and none false, and null if every child was not applicable.
                            if (result == true) flag = true
                            else if (result == false) return false
                        }
                    }
                } else if (target is JSONArray) {
                    for (i in 0 until target.length()) {
                        target.get(i)?.let {
                            val result = compareValue("\$and", value, it)
                            if (result == true) flag = true
                            else if (result == false) return false
                        }
                    }
                }
                flag
            }
            "\$reg" -> value.toString().matches(target.toString().toRegex())
            else -> null
        }
    }

    // Event parameters are collected, but event conditions are not evaluated yet: always yields null.
    private fun parseSql(target: JSONObject): Boolean? {
        // $count and $eventName are required; if either is missing the result is null.
        val count = target.opt("\$count")?: return null
        val event = target.opt("\$eventName") ?: return null
        val params = target.opt("\$eventParams")
        val list = ArrayList<Pair<CharSequence, CharSequence>>(2)
        if (params is JSONObject) {
            val name = params.optString("name")
            val value = params.optString("value")
            if (name.isNotEmpty() && value.isNotEmpty()) {
                list.add(name to value)
            }

        }else if (params is JSONArray) {
            (0 until params.length()).forEach {
                val param = params.optJSONObject(it)
                if (param != null) {
                    val name = param.optString("name")
                    val value = param.optString("value")
                    if (name.isNotEmpty() && value.isNotEmpty()) {
                        list.add(name to value)
                    }
                }
            }
        }
        return null

    }
}

/**
 * Numbers compare by value and equal objects give 0. Otherwise a Semver comparison decides:
 * "2.0.0" against "1.9.9" gives 1, while "1.2.0" against "1.10.0" gives -1. Anything that is not
 * greater, including unparseable text, counts as smaller, so $lt is true for any two unequal
 * strings that are not versions.
 */
private fun compareTo(self: Any?, other: Any?): Int {
    return when {
        self is Number && other is Number -> compareTo(self, other)
        self == other -> 0
        runCatching { Semver(self.toString()).isGreaterThan(other.toString()) }.getOrDefault(false) -> 1
        else -> -1
    }
}

/**
 * Numbers are equal by value across types, so 1, 1L and 1.0 match each other. Other values use
 * equals, so the string "1" does not equal the number 1.
 */
internal fun eq(self: Any?, other: Any?): Boolean {
    return if (self is Number && other is Number) compareTo(self, other) == 0
    else self == other
}

/**
 * Other Number types are converted with Number.toInt, which truncates 2.9 to 2. Strings must parse
 * fully as an integer, otherwise the result is null.
 */
internal fun Any?.toInt(): Int? {
    return when (this) {
        is Int -> this
        is Number -> toInt()
        is String -> toIntOrNull()
        else -> null
    }
}

/**
 * Same rules as toInt, but widened to Long, so bit masks above 32 bits keep their upper bits.
 */
internal fun Any?.toLong(): Long? {
    return when (this) {
        is Long -> this
        is Number -> toLong()
        is String -> toLongOrNull()
        else -> null
    }
}

/**
 * Dispatches on the concrete Long, Int, Float or Double types so that the built-in mixed-type
 * compareTo is used. Any other Number subtype, such as Short or Byte, always yields -1, so eq
 * treats it as unequal.
 */
private fun compareTo(self: Number, other: Number): Int = self.run {
    when (this) {
        is Long -> when (other) {
            is Long -> compareTo(other)
            is Int -> compareTo(other)
            is Float -> compareTo(other)
            is Double -> compareTo(other)
            else -> -1
        }
        is Int -> when (other) {
            is Long -> compareTo(other)
            is Int -> compareTo(other)
            is Float -> compareTo(other)
            is Double -> compareTo(other)
            else -> -1
        }
        is Float -> when (other) {
            is Long -> compareTo(other)
            is Int -> compareTo(other)
            is Float -> compareTo(other)
            is Double -> compareTo(other)
            else -> -1
        }
        is Double -> when (other) {
            is Long -> compareTo(other)
            is Int -> compareTo(other)
            is Float -> compareTo(other)
            is Double -> compareTo(other)
            else -> -1
        }
        else -> -1
    }
}
