// Stand-in for the Smaato SDK 21 (ad service, not rebuilt): why a prebid failed.
package com.smaato.sdk.ub;

public class UBBidRequestError {
    public enum Error {NO_BID, BAD_REQUEST, SDK_NOT_INITIALIZED}

    public final Error error;

    UBBidRequestError(Error error) {
        this.error = error;
    }
}
