/*
 * Hooks the host Application implements: it supplies local configuration and the level gate, and
 * receives the init signal and ad events.
 */
package com.ixtafen.easy.imp

import com.ixtafen.easy.info.AdInfo
import com.ixtafen.easy.info.SdkPlatformConfig

/**
 * 主工程的Application接口
 */
interface SDKEasyApplicationImp {
    /**
     * 返回本地静态配置
     */
    fun onSdkPlatformConfig(): SdkPlatformConfig?

    /**
     * 完成第几关可以第一次播放 为-1的话默认进入游戏就可以部署】
     */
    fun getCompleteLevel(): Int = -1

    /**
     * on init Success
     */
    fun onConfigInitSuccess() {}

    /**
     * Each ad event passes an AdInfo and defaults to a no-op, so only the needed ones are
     * overridden.
     */
    fun onAdLoad(adInfo: AdInfo) {}
    fun onAdShow(adInfo: AdInfo) {}
    fun onAdRewarded(adInfo: AdInfo) {}
    fun onAdClick(adInfo: AdInfo) {}
    fun onAdClose(adInfo: AdInfo, completed: Boolean) {}

}
