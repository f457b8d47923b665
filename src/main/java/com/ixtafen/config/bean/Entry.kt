/*
 * Generic immutable key-value pair with data-class equality and copying.
 */
package com.ixtafen.config.bean

data class Entry<K, V>(val key: K, val value: V)
