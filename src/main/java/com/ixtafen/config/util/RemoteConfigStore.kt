/*
 * Holds remote config parameters whose returned value is picked by filter conditions checked
 * against status data. updateFromJson takes a payload of type "filters", resets the subscriptions,
 * and passes its "variables" and "filters" sections to JsonQueryMatcher, which fills the local
 * store and subscriptions; it then swaps in the parsed parameters. getValue returns the first
 * conditional value whose filters all check true in the local store, or else the default.
 * onStatusChanged re-evaluates the subscriptions hit by a changed key, and unregisters from
 * StatusManager once none remain.
 */
package com.ixtafen.config.util

import com.ixtafen.remote_config.EwAnalyticsSDK
import com.ixtafen.status.GlobalStatus
import com.ixtafen.status.StatusManager
import com.ixtafen.status.imp.StatusChange
import com.ixtafen.status.imp.StatusPool
import com.ixtafen.status.imp.StatusRegistry
import configvalue.ConfigValue
import configvalue.RemoteValue
import hashing.KeyHasher
import listener.StatusListener
import model.ConditionalValue
import model.ParameterConfig
import model.SubscriptionEntry
import org.json.JSONObject

class RemoteConfigStore : StatusListener {
    /**
     * Called with the experiment and variant of the conditional value that getValue picks, when
     * that value carries an A/B pair.
     */
    private var experimentListener: ((String, String) -> Unit)? = null
    private val statusStore = StatusRegistry()
    private val statusPool = StatusPool("ew_config_status_pool")
    private val subscriptions = HashMap<String, SubscriptionEntry>()
    private var parameters = HashMap<String, ParameterConfig>()

    // Looks in the local store first, then the pool, then the global status.
    private fun findStoredValue(key: String): Any? =
        statusStore.get(key) ?: statusPool.get(key) ?: GlobalStatus.get(key)

    /**
     * Entries that are not objects or lack a "filters" array are skipped. The rest keep their
     * order, which matters because getValue returns the first match. A missing defaultValue
     * becomes an empty string.
     */
    private fun parseParameter(json: JSONObject): ParameterConfig {
        val conditionalValues = json.optJSONArray("conditionalValues")
        val defaultValue = json.opt("defaultValue")?.toString() ?: ""
        val parsedValues: ArrayList<ConditionalValue> = if (conditionalValues != null && conditionalValues.length() > 0) {
            ArrayList<ConditionalValue>(conditionalValues.length()).apply {
                for (i in 0 until conditionalValues.length()) {
                    val cv = conditionalValues.optJSONObject(i) ?: continue
                    val filtersArray = cv.optJSONArray("filters") ?: continue
                    val value = cv.opt("value")?.toString() ?: ""
                    val filters = Array(filtersArray.length()) { idx ->
                        filtersArray.optString(idx) ?: ""
                    }
                    // A pair is kept only when abtest is true and both exp and variant are
                    // non-empty. Otherwise the value is still added, but choosing it reports no
                    // experiment.
                    val abTest: Pair<String, String>? = if (cv.optBoolean("abtest")) {
                        val exp = cv.optString("exp")
                        val variant = cv.optString("variant")
                        if (exp.isNotEmpty() && variant.isNotEmpty()) Pair(exp, variant) else null
                    } else {
                        null
                    }
                    add(ConditionalValue(value, filters, abTest))
                }
            }
        } else {
            ArrayList(0)
        }
        return ParameterConfig(defaultValue, parsedValues)
    }

    override fun onStatusChanged(key: String, newValue: Any, oldValue: Any?, change: StatusChange?) {
        if (subscriptions.isEmpty()) return
        val hash = KeyHasher.hash(key)
        val iterator = subscriptions.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val mapId = entry.key
            val sub = entry.value
            // Skips subscriptions whose hashes do not include the hash of the changed key, so only
            // affected entries are re-evaluated.
            if (!KeyHasher.matches(sub.hashes(), hash)) continue

            // Collects every key the evaluation reads, so the subscription can be re-targeted.
            val usedKeys = HashSet<String>()
            val value = JsonQueryMatcher.matches(sub.keys()) { queryKey ->
                usedKeys += queryKey
                findStoredValue(queryKey)
            }
            // The result is stored under the subscription's map id, so filters naming that id see
            // the new value through statusStore.check.
            statusStore[mapId] = value
            // An evaluation that read no keys can never change again, so the entry is dropped
            // through the iterator, which avoids a ConcurrentModificationException. Dropping the
            // last entry detaches the listener.
            if (usedKeys.isNotEmpty()) {
                sub.updateKeys(KeyHasher.combine(usedKeys))
            } else {
                iterator.remove()
                if (subscriptions.isEmpty()) {
                    StatusManager.instance.apply { removeListener(this@RemoteConfigStore) }
                }
            }
        }
    }

    fun getValue(key: String): ConfigValue? {
        val param = parameters[key] ?: return null
        for (cond in param.conditionalValues) {
            // Every filter must check exactly true; a null check result counts as false. An empty
            // filters array passes, because all() on an empty array is true.
            if (cond.filters.all { statusStore.check(it) == true }) {
                cond.pair?.let { (first, second) -> experimentListener?.invoke(first, second) }
                return RemoteValue(EwAnalyticsSDK.ValueSource.REMOTE, cond.value)
            }
        }
        // Unknown keys return null, but a known key with no matching condition still yields a
        // remote value holding the default.
        return RemoteValue(EwAnalyticsSDK.ValueSource.REMOTE, param.defaultValue)
    }

    fun updateFromJson(json: JSONObject) {
        // Payloads of any other type are ignored, and the current state is kept.
        if (json.optString("type") != "filters") return

        // Drops old subscriptions and the listener registration before the new sections are
        // applied, so stale subscriptions cannot keep firing.
        subscriptions.clear()
        StatusManager.instance.apply { removeListener(this@RemoteConfigStore) }

        json.optJSONObject("variables")?.run {
            JsonQueryMatcher.applyToStores(
                json = this,
                statusStore = statusStore,
                statusPool = statusPool,
                subscriptions = subscriptions,
                listener = this@RemoteConfigStore,
                lookupValue = { key ->
                    findStoredValue(key)
                },
            )
        }
        json.optJSONObject("filters")?.run {
            JsonQueryMatcher.applyToStores(
                json = this,
                statusStore = statusStore,
                statusPool = statusPool,
                subscriptions = subscriptions,
                listener = this@RemoteConfigStore,
                lookupValue = { key ->
                    findStoredValue(key)
                },
            )
        }

        // Without a "parameters" object the previous parameters stay, even though the
        // subscriptions were already rebuilt.
        val paramsJson = json.optJSONObject("parameters") ?: return
        val keys = paramsJson.keys()
        val newParams = HashMap<String, ParameterConfig>()
        while (keys.hasNext()) {
            val paramKey = keys.next()
            val paramJson = paramsJson.optJSONObject(paramKey) ?: continue
            newParams[paramKey] = parseParameter(paramJson)
        }
        // The map is built apart and then assigned once, so getValue sees either the old set or
        // the complete new one.
        parameters = newParams
    }

    fun setExperimentListener(listener: ((String, String) -> Unit)?) {
        experimentListener = listener
    }
}
