/*
 * Callbacks the host Activity implements: an optional custom banner container and rewarded video
 * condition checks.
 */
package com.ixtafen.easy.imp

import android.view.ViewGroup

interface SDKEasyActivityImp {
    /**
     * 针对每个不同广告
     * 如果想使用自定义banner的话需要在此返回 否则 返回null
     */
    fun onCreateBanner(): ViewGroup?

    /**
     * 激励视频条件检测
     */
    fun onVideoCheck(isCached: Boolean, isLoading: Boolean)
}
