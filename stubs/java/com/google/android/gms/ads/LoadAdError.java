// Stand-in for Google Mobile Ads (ad service, not rebuilt): the members the project calls.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
