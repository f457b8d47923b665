/*
 * For each top-level key of a JSON config, applyQuery either stores a random number in persistPool
 * for a "$random" entry or evaluates the key's condition object and stores the boolean result in
 * sessionPool. Conditions are evaluated recursively: the logical operators $or, $and, $nor and
 * $not recurse into sub-objects, and every other key is a field test handled by matchesField. Each
 * field value is fetched through the supplied reader. The field names read during matching are
 * hashed into a SubscriptionEntry stored in associatedParamMap, and the listener is then
 * registered with StatusManager.
 */
package com.ixtafen.config.util

import com.ixtafen.config.semver4j.Semver
import com.ixtafen.status.StatusManager
import com.ixtafen.status.imp.StatusChange
import entity.SubscriptionEntry
import callback.StatusListener
import hashing.KeyHasher
import org.json.JSONArray
import org.json.JSONObject
import kotlin.random.Random

// JSON 条件匹配工具，并按条件结果为配置赋值
object JsonQueryMatcher {
    fun matches(jObject: JSONObject, map: (String) -> Any?): Boolean = jObject.matches(map)

    fun applyQuery(
        jObject: JSONObject,
        sessionPool: StatusChange,
        persistPool: StatusChange,
        associatedParamMap: HashMap<String, SubscriptionEntry>,
        listener: StatusListener,
        readMap: (String) -> Any?,
    ) {
        // 遍历配置, 进行赋值
        for (key in jObject.keys()) {
            // Keys whose value is not a JSON object are skipped entirely.
            val value = jObject.optJSONObject(key ?: continue) ?: continue
            val arr = value.optJSONArray("\$random")
            if (arr != null) {
                // An existing value is kept, so the random draw happens only while the key is
                // unset in persistPool.
                if (persistPool.getValue(key) == null) {
                    persistPool.assignRandom(key, arr)
                }
                continue
            }
            // A fresh set is used for each key, so its subscription lists only the fields that
            // this key's condition actually read.
            val usedKeys = HashSet<String>()
            // 匹配时记录读取过的键，用于之后的关联监听
            sessionPool.setBoolean(key, matches(value) { q ->
                usedKeys.add(q)
                readMap.invoke(q)
            })
            // A condition that reads no field, such as an empty object that always matches, gets
            // no subscription.
            if (usedKeys.isNotEmpty()) {
                val expression = KeyHasher.hashKeys(usedKeys)
                associatedParamMap[key] = SubscriptionEntry(expression, value)
                StatusManager.getInstance().addListener(listener)
            }
        }
    }

    /**
     * All keys must pass, as an implicit AND, and an empty object returns true. The loop stops at
     * the first failure, so fields after it are never read and never reach usedKeys.
     */
    private fun JSONObject.matches(read: (String) -> Any?): Boolean {
        for (key in keys()) {
            when (key) {
                "\$or" -> {
                    // The continue keeps a logical key from also being tested as a field name
                    // further down.
                    if (!matchesAny(optJSONArray(key), read)) return false
                    continue
                }
                "\$and" -> {
                    if (!matchesAll(optJSONArray(key), read)) return false
                    continue
                }
                "\$nor" -> {
                    if (!matchesNone(optJSONArray(key), read)) return false
                    continue
                }
                "\$not" -> {
                    if (!matchesNot(optJSONObject(key), read)) return false
                    continue
                }
            }
            val opValue = opt(key ?: continue) ?: continue
            if (!matchesField(key, opValue, read)) return false
        }
        return true
    }

    /**
     * A missing array counts as satisfied. For an empty array, $or gives false while $and and $nor
     * give true.
     */
    private fun matchesAny(array: JSONArray?, read: (String) -> Any?): Boolean =
        array == null || (0 until array.length()).any { array.optJSONObject(it).matches(read) }

    private fun matchesAll(array: JSONArray?, read: (String) -> Any?): Boolean =
        array == null || (0 until array.length()).all { array.optJSONObject(it).matches(read) }

    private fun matchesNone(array: JSONArray?, read: (String) -> Any?): Boolean =
        array == null || (0 until array.length()).none { array.optJSONObject(it).matches(read) }

    private fun matchesNot(obj: JSONObject?, read: (String) -> Any?): Boolean =
        obj == null || !obj.matches(read)

    /**
     * The operator form needs exactly one key, e.g. {"$gte": 18} with read("age") = 20 compares
     * 20.0 >= 18.0 and gives true. Objects with more keys or an unknown operator fall through to
     * plain equality.
     */
    private fun matchesField(key: String, expectation: Any?, read: (String) -> Any?): Boolean {
        val q = read(key)
        if (expectation is JSONObject && expectation.length() == 1) {
            val iterator = expectation.keys()
            if (iterator.hasNext()) {
                val op = iterator.next()
                val value = expectation.opt(op)
                if (value != null && op != null) {
                    // $eq, $ne, $in and plain equality use equals, so Int 3 and Double 3.0 differ,
                    // unlike the numeric comparisons. $null: true matches a null read value, and
                    // false matches a non-null one.
                    when (op) {
                        "\$eq" -> return value == q
                        "\$ne" -> return value != q
                        "\$gt" -> return compareValues(value, q, { multiple, single -> multiple > single }, { sv, ver -> sv.isGreaterThan(ver) })
                        "\$gte" -> return compareValues(value, q, { multiple, single -> multiple >= single }, { sv, ver -> sv.isGreaterThanOrEqualTo(ver) })
                        "\$lt" -> return compareValues(value, q, { multiple, single -> multiple < single }, { sv, ver -> sv.isLowerThan(ver) })
                        "\$lte" -> return compareValues(value, q, { multiple, single -> multiple <= single }, { sv, ver -> sv.isLowerThanOrEqualTo(ver) })
                        "\$in" -> return matchesIn(value, q)
                        "\$notIn" -> return matchesNotIn(value, q)
                        "\$contains" -> return matchesString(value, q) { multiple, single ->
                            multiple.contains(single)
                        }
                        "\$notContains" -> return matchesString(value, q) { multiple, single ->
                            !multiple.contains(single)
                        }
                        "\$startsWith" -> return matchesString(value, q) { multiple, single ->
                            multiple.startsWith(single)
                        }
                        "\$endsWith" -> return matchesString(value, q) { multiple, single ->
                            multiple.endsWith(single)
                        }
                        "\$between" -> return matchesBetween(value, q)
                        "\$regex" -> return if (q == null) false else value.toString().toRegex().containsMatchIn(q.toString())
                        "\$null" -> return (value == true) == (q == null)
                        "\$notNull" -> return (value == true) == (q != null)
                        "\$not" -> return !matchesField(key, value, read)
                    }
                }
            }
        }
        // An array is shorthand for $in, e.g. ["CN", "US"] matches a read value of "US".
        if (expectation is JSONArray) {
            return matchesIn(expectation, q)
        }
        return expectation == q
    }

    /**
     * Two numbers compare as doubles, so 3 and 3.0 are equal; otherwise both sides are parsed as
     * semantic versions, with q on the left, e.g. "1.10.0" > "1.9.0". A non-version string in q
     * gives false.
     */
    private fun compareValues(value: Any?, q: Any?, ob: (Double, Double) -> Boolean, ov: (Semver, String) -> Boolean): Boolean {
        // A Semver parse failure on either side throws inside runCatching and becomes false.
        return if (q == null) false else if (q is Number && value is Number) ob(q.toDouble(), value.toDouble()) else runCatching {
            ov(Semver(q.toString()), value.toString())
        }.getOrDefault(false)
    }

    /**
     * op receives the configured value first, so $contains with value "abc" and q "b" gives true.
     * It tests whether the configured string contains the read value, not the reverse.
     */
    private fun matchesString(value: Any?, q: Any?, op: (String, String) -> Boolean): Boolean {
        if (q == null) return false
        return op(value.toString(), q.toString())
    }

    private fun matchesIn(value: Any?, q: Any?): Boolean {
        if (value !is JSONArray) return false
        if (q == null) return false
        return (0 until value.length()).any { value.opt(it) == q }
    }

    private fun matchesNotIn(value: Any?, q: Any?): Boolean {
        if (value !is JSONArray) return false
        // A null read value counts as absent from the list, but an expectation that is not an
        // array still gives false.
        if (q == null) return true
        return (0 until value.length()).none { value.opt(it) == q }
    }

    /**
     * The bounds [min, max] are inclusive, and extra elements are ignored. For [1, 10] and q = 5,
     * the code checks 5 >= 1 and 5 <= 10, so the result is true.
     */
    private fun matchesBetween(value: Any?, q: Any?): Boolean {
        if (value !is JSONArray || value.length() < 2) return false
        val min = value.opt(0) ?: return false
        val max = value.opt(1) ?: return false
        if (q == null) return false
        return compareValues(min, q, { multiple, single -> multiple >= single }, { sv, ver ->
            sv.isGreaterThanOrEqualTo(ver)
        }) && compareValues(
            max,
            q,
            { multiple, single -> multiple <= single },
            { sv, ver -> sv.isLowerThanOrEqualTo(ver) }
        )
    }

    /**
     * Both bounds must be Int or both Float. Mixed or other types leave the key unassigned.
     */
    private fun StatusChange.assignRandom(key: String, value: JSONArray) {
        if (value.length() < 2) return
        val min = value.opt(0)
        val max = value.opt(1)
        if (min is Int && max is Int) {
            // nextInt excludes max, so [1, 5] yields 1 to 4. It throws when max <= min.
            setInt(key, Random(System.currentTimeMillis()).nextInt(min, max))
            return
        }
        if (min is Float && max is Float) {
            // This scales nextFloat's [0, 1) onto [min, max).
            val random = Random(System.currentTimeMillis()).nextFloat() * (max.toFloat() - min.toFloat()) + min.toFloat()
            setFloat(key, random)
        }
    }

}
