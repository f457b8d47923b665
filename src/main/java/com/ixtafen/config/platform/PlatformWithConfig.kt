/*
 * Adds parameter-level rules on top of Platform. initParamsConfig parses the params_config value
 * into per-key Param rules and a multi_abTest prefix map, and get, canChangeValue and the two
 * after-hooks read them. get first tests a Param's conditions against filter flags in StatePool
 * and falls back to the subclass's getImp only when none match. The after-hooks pass a bound
 * dependency value, plus matching A/B property values, to setUserProperty. No rule from
 * params_config applies until initParamsConfig has parsed it.
 */
package com.ixtafen.config.platform

import com.ixtafen.config.EwConfigSDK
import com.ixtafen.config.bean.Param
import com.ixtafen.config.core.DataManager
import com.ixtafen.config.core.DefaultConfig
import com.ixtafen.config.log.ConfigLog
import com.ixtafen.config.pool.RemoteValueHandler
import com.ixtafen.config.value.InnerRemoteValue
import com.ixtafen.config.value.RemoteValue
import com.ixtafen.config.value.RemoteValueImp
import com.ixtafen.event.EwEventSDK
import com.ixtafen.pool.StatePool
import com.ixtafen.pool.StateValue
import org.json.JSONObject
import java.util.HashMap

internal abstract class PlatformWithConfig : Platform() {
    /**
     * Keyed by parameter name. initParamsConfig only adds or replaces entries and never removes
     * them, so keys from an earlier params_config survive a later parse.
     */
    private val paramConfigs = HashMap<String, Param>()
    /**
     * Maps A/B property names to value prefixes; it stays null until a params_config containing a
     * multi_abTest object has been parsed.
     */
    private var multiAbTestConfig: JSONObject? = null

    protected fun initParamsConfig() {
        // A forced value takes precedence; otherwise get is used, which can itself return a
        // condition-matched value.
        val forceConfig = DataManager.getForceConfig("params_config")
            ?: get("params_config")
        if (forceConfig != null) {
            val json = forceConfig.asString()
            if (json != null && json.isNotEmpty()) {
                val jsonObject = try {
                    JSONObject(json)
                } catch (e: Exception) {
                    // Malformed JSON leaves both fields as they were.
                    return
                }
                multiAbTestConfig = jsonObject.optJSONObject("multi_abTest")
                @Suppress("UNCHECKED_CAST")
                for (key in jsonObject.keys() as Iterator<String>) {
                    val json1 = jsonObject.optJSONObject(key)
                    if (json1 != null) {
                        paramConfigs[key] = Param.getInstance(json1)
                    }
                }
            }
        }
    }

    private fun conditionalValue(key: String): String? {
        // Rules parsed from remote config override DefaultConfig for the same key. Conditions are
        // tried in list order and the first whose flag is set wins: conditions [(a,1),(b,2)] with
        // only $ft_b true yield 2. Null means there is no rule or no match.
        val param = paramConfigs[key] ?: DefaultConfig.paramConfigs[key]
        param?.conditionList?.forEach {
            val filter = it.first
            val value = it.second
            // a condition matches when its filter flag is set in the state pool
            if (StatePool.getBoolean("\$ft_$filter")) {
                ConfigLog.i?.info("参数$key" + "匹配过滤器[$filter]" + "成功，值=$value")
                return value
            }
        }
        return null
    }

    override fun afterGetValue(key: String, value: RemoteValue, firstGet: Boolean) {
        // Values that get returns from a condition are tagged CONDITION, so they never trigger
        // binding here.
        if (value.source.value != EwConfigSDK.ValueSource.REMOTE.value) {
            return
        }
        paramConfigs[key]?.let { param ->
            val property = param.bindProperty ?: return@let
            if (property == key) {
                // A parameter bound to itself is ignored; this return leaves the whole method, not
                // just the let block.
                return
            }

            val dependency = (DataManager.getForceConfig(property) ?: get(property))?.asString()
            // && binds tighter than ||, so a later read of a bindOnlyFirst parameter is skipped,
            // and so is a null or empty dependency on any read.
            if (!firstGet && param.bindOnlyFirst || dependency.isNullOrEmpty()) {
                return
            }
            // append the values of the other A/B test properties whose prefix is configured in multi_abTest
            var sum = ""
            // Example: with multi_abTest {"abA":"x","abB":"g1_"}, property abA, dependency v1 and
            // propertyValue(abB) = g1_2, sum becomes "v1,g1_2". If property is not a key, sum
            // stays empty.
            if (multiAbTestConfig?.has(property) == true) {
                sum += dependency
                for (key1 in multiAbTestConfig!!.keys()) {
                    if (key1 == property)
                        continue
                    val abValue = multiAbTestConfig!!.optString(key1)
                    val property1 = EwEventSDK.propertyValue(key1) ?: continue
                    if (property1.startsWith(abValue)) {
                        sum += ",$property1"
                    }
                }
            }
            setUserProperty(property, dependency, param.appendAbTest, sum)
        }
    }

    override fun afterUpdate(stateValue: StateValue<String, Any>, firstGet: Boolean) {
        // 300 is the level the platform update methods write with by default, so only those
        // updates are handled.
        if (stateValue.sourceLevel != 300) {
            return
        }

        paramConfigs[stateValue.key]?.let { param ->
            val property = param.bindProperty ?: return@let
            if (property == stateValue.key) {
                return
            }

            val dependencyValue = StatePool.getValue(property, false)
            // A RemoteValueHandler is bound when noState(1) is true, before the value is loaded
            // and read.
            if (dependencyValue.noState(1)) {
                dependencyValue.bindValueHandle(RemoteValueHandler())
            }

            var sum = ""
            dependencyValue.loadValue()
            val valueMulti = dependencyValue.asString() ?: return
            // These are the same first-get and empty checks as in afterGetValue, but a null value
            // has already returned above.
            if (!firstGet && param.bindOnlyFirst || valueMulti.isEmpty()) {
                return
            }
            if (multiAbTestConfig?.has(property) == true) {
                sum += valueMulti
                for (key1 in multiAbTestConfig!!.keys()) {
                    if (key1 == property)
                        continue
                    val abValue = multiAbTestConfig!!.optString(key1)
                    val property1 = EwEventSDK.propertyValue(key1)
                    if (property1 != null && property1.startsWith(abValue)) {
                        sum += ",$property1"
                    }
                }
            }
            setUserProperty(property, valueMulti, param.appendAbTest, sum)
        }
    }

    abstract fun getImp(key: String): InnerRemoteValue?

    final override fun get(key: String): InnerRemoteValue? {
        // A conditional value overrides the platform's own value and is tagged CONDITION; getImp
        // is called only when conditionalValue returns null.
        return conditionalValue(key)?.let {
            RemoteValueImp(EwConfigSDK.ValueSource.CONDITION, it)
        } ?: getImp(key)
    }

    override fun canChangeValue(key: String): Boolean? {
        // Null when the key has no parsed Param; DefaultConfig rules are not consulted here.
        return paramConfigs[key]?.changeValue
    }
}
