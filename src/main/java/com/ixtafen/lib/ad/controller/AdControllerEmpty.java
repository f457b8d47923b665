package com.ixtafen.lib.ad.controller;

import androidx.annotation.Nullable;

import com.ixtafen.lib.ad.info.AdInfo;
import com.ixtafen.lib.ad.info.SceneInfo;

import p.a_2;

/**
 * Every decision and callback here is passed on to a_2 along with this instance.
 */
public class AdControllerEmpty implements IAdController {
    @Override
    public boolean canCloseBanner() {
        return a_2.a(this);
    }

    @Override
    public boolean canShowBanner(SceneInfo info) {
        return a_2.b(this, info);
    }

    @Override
    public boolean canShowInterstitial(SceneInfo info) {
        return a_2.c(this, info);
    }

    @Override
    public boolean canShowInterstitialVideo(SceneInfo info) {
        return a_2.d(this, info);
    }

    @Override
    public boolean canShowNative(SceneInfo info) {
        return a_2.e(this, info);
    }

    @Override
    public boolean canShowSplash(SceneInfo info) {
        return a_2.f(this, info);
    }

    @Override
    public boolean canShowVideo(SceneInfo info) {
        return a_2.g(this, info);
    }

    @Override
    public void onAdClose(AdInfo info) {
        a_2.h(this, info);
    }

    @Override
    public void onAdShow(AdInfo info) {
        a_2.i(this, info);
    }

    @Override
    public boolean onCheck() {
        return a_2.j(this);
    }

    @Nullable
    @Override
    public String onGetConfigJson() {
        // This controller supplies no config JSON.
        return null;
    }

    @Override
    public String onGetExplain() {
        return a_2.k(this);
    }
}
