package com.ixtafen.debugger.item

import android.content.Context
import android.view.View

/**
 * A row with a title and a value. [copy] marks a value that a tap copies; [extra] handles a tap on
 * the row's extra part and [onClickListener] a tap on the row.
 */
class SimpleInfo(
    val title: String,
    val value: String? = null,
    val copy: Boolean = false,
    val extra: ((View) -> Unit)? = null,
    val onClickListener: ((Context) -> Unit)? = null
) : RecyclerItem()
