// Stand-in for the Smaato SDK 21 (ad service, not rebuilt): why a shown interstitial failed.
package com.smaato.sdk.interstitial;

public enum InterstitialError {NO_AD_AVAILABLE, INVALID_REQUEST, AD_UNLOADED, INTERNAL_ERROR}
