/*
 * When invoked, loads again by calling the wrapped listener's handler.loadAd with its adUnit.
 */
package com.ixtafen.easy.handler

internal class MaxHandlerTJMaxAdListenerOnAdDisplayFailedClosure (private val listener: MaxHandler.TJMaxAdListener) :
    Function0<Unit> {
    override fun invoke() {
        listener.handler.loadAd(listener.adUnit)
    }
}
