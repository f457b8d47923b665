/*
 * Holds one Qixun object with gravity and Y offset defaults.
 */
package com.ixtafen.easy.info

class AdParameter {
    val qixun = Qixun()

    inner class Qixun {
        var gravity: Int = 80
        var translationY: Float = 0f
    }
}
