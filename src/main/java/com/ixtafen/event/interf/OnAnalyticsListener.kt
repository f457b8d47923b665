/*
 * Older listener contract for tracked events and added properties, deprecated in favor of
 * OnEventActionListener.
 */
package com.ixtafen.event.interf

@Deprecated("建议使用OnEventActionListener", ReplaceWith("OnEventActionListener", "com.ixtafen.event.interf.OnEventActionListener"))
interface OnAnalyticsListener {

    fun onTrackEvent(event: String, params: HashMap<String, Any>?)

    fun onAddProperty(propertyName: String, propertyValue: String)
}
