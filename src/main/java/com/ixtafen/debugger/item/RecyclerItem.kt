package com.ixtafen.debugger.item

/** A row of the debug console. */
abstract class RecyclerItem
