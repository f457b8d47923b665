package com.ixtafen.order.poly360.model.list

/** A picture theme of the star collection: its title and how many of numTarget pictures are done. */
class ThemeInfo(var title: String? = null, var num: Int = 0, var numTarget: Int = 0)
