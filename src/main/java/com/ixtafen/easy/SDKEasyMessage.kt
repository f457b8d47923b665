/*
 * Passes messages between parts of the SDK by string key. Listeners register under a key, and send
 * calls every listener for that key in the order it was registered, giving each one a new AnyValue
 * that wraps the payload. One lock on the map guards registering, removing and sending.
 */
package com.ixtafen.easy

import com.ixtafen.easy.info.AnyValue

object SDKEasyMessage {
    /**
     * SDKEasy 初始化成功
     */
    const val KEY_SDKEASY_CONFIG_INIT_SUCCESS = "sdkEasy_config_init_success"

    /**
     * SDKEasY base-module
     * 可以用于接收sdk 打印的日志
     */
    const val MSG_SDKEASY_BASE_API_PRINT_LOG = "sdkEasy_base_api_print_log"

    /**
     * SDKEasY base-module
     * 可以用于接收sdk 请求get 接口时拼接的参数
     */
    const val MSG_SDKEASY_BASE_API_GET_PARAMETER = "sdkEasy_base_api_print_get_parameter"

    /**
     * SDKEasY
     * 当前关卡是否移除广告
     */
    const val MSG_SDKEASY_CTRL_IS_REMOVE_AD = "sdkEasy_ctrl_is_remove_ad"

    /**
     * SDKEasY
     * 当前操作了多少关
     */
    const val MSG_SDKEASY_CTRL_STAGE_COUNT = "sdkEasy_ctrl_stage_count"

    interface MessageCallback {
        fun callback(key: String, value: AnyValue?)
    }

    /**
     * Keeps keys in insertion order. A list may hold the same callback more than once, and lists
     * emptied by removeCallback stay in the map.
     */
    private val messageCallbackMap = LinkedHashMap<String, MutableList<MessageCallback>>()

    /**
     * Registering the same callback twice under one key means it is called twice on each send.
     */
    fun registerCallback(key: String, callback: MessageCallback) {
        synchronized(messageCallbackMap) {
            messageCallbackMap.getOrPut(key) { ArrayList() }.add(callback)
        }
    }

    /**
     * Removes the callback from every key, but only its first copy in each list.
     */
    fun removeCallback(callback: MessageCallback) {
        synchronized(messageCallbackMap) {
            messageCallbackMap.values.forEach {
                it.remove(callback)
            }
        }
    }

    fun send(key: String, value: Any) {
        synchronized(messageCallbackMap) {
            // The lock is held while callbacks run. The list is copied first, so a callback on
            // this thread can register or remove listeners without breaking the loop. Nothing
            // happens when no listener exists for the key.
            messageCallbackMap[key]?.toList()?.forEach {
                it.callback(key, AnyValue(value))
            }
        }
    }
}
