/*
 * Builds the debugger panel's remote config section and keeps it in step with config values. The
 * object's init, run on first access, creates the group, the edit switch and the lookup and
 * batch-edit dialogs only when the library supports the debugger and DebuggerDataManager is
 * enabled. Otherwise debugGroup and debugConfig stay null, so every other method returns early or
 * reports false. The addParamValueToDebugger overloads add or refresh one row per key in that
 * group, while edits from the dialogs and from DebuggerConfigInfo rows go to
 * DebuggerDataManager.POOL under a "config_" prefix.
 */
package com.ixtafen.config.debugger

import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.ixtafen.config.EwConfigSDK
import com.ixtafen.config.log.ConfigLog
import com.ixtafen.config.util.ConfigLibCheck
import com.ixtafen.config.value.RemoteValue
import com.ixtafen.debugger.DebuggerDataManager
import com.ixtafen.debugger.DebuggerHelper
import com.ixtafen.debugger.item.BoolValueInfo
import com.ixtafen.debugger.item.Group
import com.ixtafen.debugger.item.SimpleInfo
import com.ixtafen.debugger.util.DefaultGroup
import com.ixtafen.debugger.util.LogHelper
import com.ixtafen.pool.StateValue
import com.fineboost.sdk.cconfig.YFRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.umeng.cconfig.UMRemoteConfig
import org.json.JSONException
import org.json.JSONObject

/**
 * 用于调试一些数据
 */
object Debugger {

    /**
     * Display metadata per config key, read by DebuggerConfigInfo for its label, detail dialog and
     * JSON export; a key without an entry shows its quoted raw key instead.
     */
    val descMap = HashMap<String, ParamDesc>()
    private var debugGroup: Group? = null
    /**
     * Switch row for editing remote values; it stays null when init skips the panel, which makes
     * debuggerEnable false and blocks the row edit dialog.
     */
    var debugConfig: BoolValueInfo? = null

    init {
        if (ConfigLibCheck.supportDebugger && DebuggerDataManager.enable) {
            // Routes ConfigLog output through the debugger's log helper; its debugSwitch, if
            // present, becomes the first row of the group.
            ConfigLog.proxy = LogHelper("EwAnalyticsLog-Config", "在线参数")
            val configSwitch = BoolValueInfo("修改在线参数", false, "config_switch")
            val group = Group("在线参数").apply {
                // The group is registered under "app_config" as soon as it is created, before any
                // of its rows are added.
                DebuggerDataManager.set("app_config", this)
                ConfigLog.proxy?.debugSwitch?.let { add(it) }
                add(configSwitch)
                add(SimpleInfo("获取指定参数") { context ->
                    val editText = DebuggerHelper.getEditText(context)
                    AlertDialog.Builder(context)
                        .setTitle("输入需要获取的参数key")
                        .setView(editText)
                        .setNegativeButton("firebase直取") { _, _ ->
                            val key = editText.text.toString().trim()
                            if (key.isNotBlank()) {
                                // Reads Firebase directly and bypasses EwConfigSDK, so the toast
                                // may show a value that differs from the one the app uses.
                                val remote = FirebaseRemoteConfig.getInstance().getValue(key)
                                val source = when (remote.source) {
                                    FirebaseRemoteConfig.VALUE_SOURCE_STATIC -> "系统默认值"
                                    FirebaseRemoteConfig.VALUE_SOURCE_DEFAULT -> "应用内默认值"
                                    FirebaseRemoteConfig.VALUE_SOURCE_REMOTE -> "服务器返回值"
                                    else -> "未知"
                                }
                                Toast.makeText(context, "$source --> ${remote.asString()}", Toast.LENGTH_SHORT).show()
                            } else {
                                Toast.makeText(context, "无效key", Toast.LENGTH_SHORT).show()
                            }

                        }
                        .setPositiveButton("获取") { _, _ ->
                            val key = editText.text.toString().trim()
                            if (key.isNotBlank()) {
                                val remote = EwConfigSDK.get(key)
                                // This when is an expression with no else branch, so it must name
                                // every ValueSource constant, and a new constant fails compilation
                                // until it gets a label here.
                                val source = when (remote.source) {
                                    EwConfigSDK.ValueSource.STATIC -> "应用内默认值"
                                    EwConfigSDK.ValueSource.STATIC_FOR_USE -> "应用内默认使用值"
                                    EwConfigSDK.ValueSource.LOCAL_CONFIG -> "本地配置值"
                                    EwConfigSDK.ValueSource.LOCAL_SAVED -> "上次使用值"
                                    EwConfigSDK.ValueSource.REMOTE -> "服务器返回值"
                                    EwConfigSDK.ValueSource.CONDITION -> "服务器条件匹配"
                                    EwConfigSDK.ValueSource.FORCE_APP -> "应用内限定值"
                                    EwConfigSDK.ValueSource.FORCE_REMOTE -> "服务器限定值"
                                    EwConfigSDK.ValueSource.FORCE_ADB -> "ADB限定值"
                                    EwConfigSDK.ValueSource.FORCE_DEBUG -> "调试限定值"
                                }
                                Toast.makeText(context, "$source --> ${remote.asString()}", Toast.LENGTH_SHORT).show()
                            } else {
                                Toast.makeText(context, "无效key", Toast.LENGTH_SHORT).show()
                            }
                        }
                        .show()
                })
            }

            debugGroup = group
            debugConfig = configSwitch
            (DebuggerDataManager.get("appInfo") as? Group)
                ?.add(SimpleInfo("批量修改在线参数(ABTest)") { context ->
                    val editText = DebuggerHelper.getEditText(context)
                    AlertDialog.Builder(context)
                        .setTitle("输入配置的json")
                        .setView(editText)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("配置") { _, _ ->
                            val content = editText.text.toString().trim()
                            // Blank input closes the dialog without writing anything.
                            if (content.isBlank()) return@setPositiveButton
                            // JSONObject(content) throws on text that is not a JSON object, so
                            // such input is reported with a toast and nothing is written.
                            val json = try {
                                JSONObject(content)
                            } catch (e: JSONException) {
                                Toast.makeText(context, "无效json", Toast.LENGTH_SHORT).show()
                                return@setPositiveButton
                            }
                            // Each top-level key is stored as "config_<key>" with the value's
                            // string form, e.g. {"gap":30,"ab":{"on":true}} writes config_gap =
                            // "30" and config_ab = "{"on":true}".
                            json.keys().forEach {
                                val obj = json.opt(it)?: return@forEach
                                DebuggerDataManager.POOL.set("config_$it", obj.toString())
                                // This sits inside the loop, so it runs once per written key and
                                // not at all for an empty object.
                                debugConfig?.check(null, true)
                            }
                        }
                        .show()
                })
        }
    }

    fun addParamValueToDebugger(key: String, value: RemoteValue) {
        if (!ConfigLibCheck.supportDebugger) return
        // Does nothing until init has built the group, that is, while the debugger panel is
        // disabled.
        val group = debugGroup?: return
        // The lookup passes the bare key, which DebuggerConfigInfo's equals compares a String to.
        val item = group.find { it.equals(key) }
        // An existing row for the key is refreshed in place, so repeated calls keep one row per
        // key; otherwise a new row is appended.
        if (item is DebuggerConfigInfo) item.value = value
        else group.add(DebuggerConfigInfo(key, value))
    }

    fun addParamValueToDebugger(stateValue: StateValue<String, Any>) {
        if (!ConfigLibCheck.supportDebugger) return
        val group = debugGroup?: return
        val item = group.find { it.equals(stateValue.key) }
        // Erased generics make this cast unchecked at runtime; it only widens the value type to
        // nullable for DebuggerConfigInfo2.
        @Suppress("UNCHECKED_CAST")
        val value = stateValue as StateValue<String, Any?>
        if (item is DebuggerConfigInfo2) item.value = value
        else group.add(DebuggerConfigInfo2(value))
    }

    fun addUmengInfo() {
        if (!(ConfigLibCheck.supportDebugger && DebuggerDataManager.enable)) return
        // Each call appends a version row to the library group if that group exists.
        DefaultGroup.libGroup?.add(SimpleInfo("友盟在线参数(abtest)--${UMRemoteConfig.getVersion()}"))
    }

    fun addYifanInfo() {
        if (!(ConfigLibCheck.supportDebugger && DebuggerDataManager.enable)) return
        DefaultGroup.libGroup?.add(SimpleInfo("一帆在线参数--${YFRemoteConfig.getVersion()}"))
    }

    /**
     * True only while the library supports the debugger and the edit switch is on; a null switch,
     * meaning the panel was not built, gives false.
     */
    val debuggerEnable get() = ConfigLibCheck.supportDebugger && debugConfig?.value == true
}
