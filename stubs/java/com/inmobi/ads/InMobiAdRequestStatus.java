// Stand-in for the InMobi SDK 9 (ad service, not rebuilt): why a request failed.
package com.inmobi.ads;

public class InMobiAdRequestStatus {
    public enum StatusCode {NO_ERROR, NO_FILL, REQUEST_INVALID, INTERNAL_ERROR, AD_NO_LONGER_AVAILABLE}

    private final StatusCode statusCode;

    public InMobiAdRequestStatus(StatusCode statusCode) {
        this.statusCode = statusCode;
    }

    public StatusCode getStatusCode() {
        return statusCode;
    }

    /**
     * The code's name, not InMobi's descriptive message.
     */
    public String getMessage() {
        return statusCode.name();
    }
}
