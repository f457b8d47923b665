// Stand-in for the Smaato SDK 21 (ad service, not rebuilt): banner sizes of a prebid.
package com.smaato.sdk.ub;

public enum UBBannerSize {XX_LARGE_320x50, MEDIUM_RECTANGLE_300x250, LEADERBOARD_728x90}
