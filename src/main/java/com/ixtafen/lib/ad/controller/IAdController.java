package com.ixtafen.lib.ad.controller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtafen.lib.ad.info.AdInfo;
import com.ixtafen.lib.ad.info.SceneInfo;

/**
 * The policy that decides whether each ad type may show for a scene, and the sink for show and
 * close events that update its state.
 */
public interface IAdController {
    /**
     * 是否可以显示插屏广告
     * @return 如果为true就可以显示广告
     */
    boolean canShowInterstitial(@NonNull SceneInfo info);

    /**
     * 是否可以显示插屏视频广告
     * @return 如果为true就可以显示广告
     */
    boolean canShowInterstitialVideo(@NonNull SceneInfo info);

    /**
     * 是否可以显示原生广告位
     * @return 如果为true就可以显示广告
     */
    boolean canShowNative(@NonNull SceneInfo info);

    /**
     * 是否可以显示激励视频广告
     * @return 如果为true就可以显示广告
     */
    boolean canShowVideo(@NonNull SceneInfo info);

    /**
     * 是否可以显示Banner广告
     * @return 如果为true就可以显示广告
     */
    boolean canShowBanner(@NonNull SceneInfo info);

    /**
     * 是否可以显示闪屏广告
     * @return 如果为true就可以显示广告
     */
    boolean canShowSplash(@NonNull SceneInfo info);

    /**
     * 是否可以用户手动关闭
     * @return true：允许用户手动关闭
     */
    boolean canCloseBanner();

    /**
     * 广告关闭通知
     */
    void onAdClose(AdInfo info);

    /**
     * 广告播放前通知
     */
    void onAdShow(AdInfo info);

    /**
     * 控制器检查
     */
    boolean onCheck();

    /**
     * 控制器能够使用的说明
     * @return 说明
     */
    @Nullable
    String onGetExplain();

    /**
     * 控制器配置
     * @return 配置Json文件
     */
    @Nullable
    String onGetConfigJson();
}
