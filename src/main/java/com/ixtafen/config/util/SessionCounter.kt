/*
 * Holds a publicly readable, privately settable counter and a private long array.
 */
package com.ixtafen.config.util

object SessionCounter {
    var counter = 0
        private set
    private var values = longArrayOf(0)
}
