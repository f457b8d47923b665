/*
 * A titled row group that can nest; adding and finding items lock the item list.
 */
package com.ixtafen.debugger.item

/** A titled list of rows; groups nest. */
class Group(var title: String) : RecyclerItem() {

    val items = ArrayList<RecyclerItem>()

    fun add(item: RecyclerItem) {
        synchronized(items) { items.add(item) }
    }

    fun size() = items.size

    fun find(predicate: (RecyclerItem) -> Boolean): RecyclerItem? = synchronized(items) { items.find(predicate) }
}
