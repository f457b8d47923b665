// Stand-in for the Smaato SDK 21 (ad service, not rebuilt): how often a banner reloads.
package com.smaato.sdk.banner.ad;

public enum AutoReloadInterval {DISABLED, VERY_SHORT, SHORT, DEFAULT, LONG}
