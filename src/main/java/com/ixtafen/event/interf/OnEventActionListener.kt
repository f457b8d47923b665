/*
 * Callback contract receiving each tracked event with optional parameters, and each added
 * property.
 */
package com.ixtafen.event.interf

interface OnEventActionListener {

    fun onTrackEvent(event: String, params: Map<String, Any>?)

    fun onAddProperty(propertyName: String, propertyValue: String)
}
