// Stand-in for the Chartboost SDK 8 (ad service, not rebuilt): its error kinds.
package com.chartboost.sdk.Model;

public class CBError {
    public enum CBImpressionError { SESSION_NOT_STARTED, NO_AD_FOUND, INTERNAL }

    public enum CBClickError { URI_INVALID, INTERNAL }
}
