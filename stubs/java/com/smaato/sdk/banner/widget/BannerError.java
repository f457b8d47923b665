// Stand-in for the Smaato SDK 21 (ad service, not rebuilt): why a banner failed.
package com.smaato.sdk.banner.widget;

public enum BannerError {NO_AD_AVAILABLE, INVALID_REQUEST, NETWORK_ERROR, INTERNAL_ERROR}
