package com.ixtafen.easy.listener

import com.ixtafen.easy.info.AdInfo

/**
 * What a handler reports about its ads; SDKEasy passes it on to the application.
 */
interface HandlerAdListener {
    fun onAdStartLoad(info: AdInfo)
    fun onAdLoaded(info: AdInfo)
    /**
     * msg may be null here and in the other failure callbacks, so listeners must handle null.
     */
    fun onAdLoadFail(info: AdInfo, msg: String?)
    fun onAdShowed(info: AdInfo)
    fun onAdShowFail(info: AdInfo, msg: String?)
    fun onAdClick(info: AdInfo)
    fun onAdRewarded(info: AdInfo)
    fun onAdClose(info: AdInfo, completed: Boolean)
    fun onAdError(info: AdInfo, msg: String?)
}
