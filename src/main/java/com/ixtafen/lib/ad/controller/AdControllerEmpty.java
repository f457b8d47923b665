/*
 * Implements each IAdController method by passing this instance, plus the scene or ad info where
 * the method has one, to the matching static method of NoAdRules; the one exception is
 * onGetConfigJson.
 */
package com.ixtafen.lib.ad.controller;

import androidx.annotation.Nullable;

import com.ixtafen.lib.ad.info.AdInfo;
import com.ixtafen.lib.ad.info.SceneInfo;

/**
 * Every decision and callback here is passed on to NoAdRules along with this instance.
 */
public class AdControllerEmpty implements IAdController {
    @Override
    public boolean canCloseBanner() {
        // Takes no scene, so only this instance is passed.
        return NoAdRules.canCloseBanner(this);
    }

    @Override
    public boolean canShowBanner(SceneInfo info) {
        return NoAdRules.canShowBanner(this, info);
    }

    @Override
    public boolean canShowInterstitial(SceneInfo info) {
        return NoAdRules.canShowInterstitial(this, info);
    }

    @Override
    public boolean canShowInterstitialVideo(SceneInfo info) {
        return NoAdRules.canShowInterstitialVideo(this, info);
    }

    @Override
    public boolean canShowNative(SceneInfo info) {
        return NoAdRules.canShowNative(this, info);
    }

    @Override
    public boolean canShowSplash(SceneInfo info) {
        return NoAdRules.canShowSplash(this, info);
    }

    @Override
    public boolean canShowVideo(SceneInfo info) {
        return NoAdRules.canShowVideo(this, info);
    }

    @Override
    public void onAdClose(AdInfo info) {
        NoAdRules.onAdClose(this, info);
    }

    @Override
    public void onAdShow(AdInfo info) {
        NoAdRules.onAdShow(this, info);
    }

    @Override
    public boolean onCheck() {
        // The result is whatever NoAdRules reports for this instance.
        return NoAdRules.onCheck(this);
    }

    @Nullable
    @Override
    public String onGetConfigJson() {
        // Not routed to NoAdRules: returns null, so this controller supplies no JSON
        // configuration.
        return null;
    }

    @Override
    public String onGetExplain() {
        return NoAdRules.onGetExplain(this);
    }
}
