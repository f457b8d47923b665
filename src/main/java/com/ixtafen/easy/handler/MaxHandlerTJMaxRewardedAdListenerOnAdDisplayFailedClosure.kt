/*
 * When invoked, loads again by calling the wrapped listener's handler.loadAd with its adUnit.
 */
package com.ixtafen.easy.handler

internal class MaxHandlerTJMaxRewardedAdListenerOnAdDisplayFailedClosure (private val listener: MaxHandler.TJMaxRewardedAdListener) :
    Function0<Unit> {
    override fun invoke() {
        listener.handler.loadAd(listener.adUnit)
    }
}
