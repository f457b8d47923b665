package com.ew.sdk;

/** The ad callbacks a game hands to SDKAgent.setAdListener. */
public abstract class AdListener extends com.ew.sdk.ads.AdListener {
}
