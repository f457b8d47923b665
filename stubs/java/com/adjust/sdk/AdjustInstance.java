// Stand-in for the Adjust attribution SDK (attribution service, not rebuilt): the members SdkX calls.
package com.adjust.sdk;

import android.content.Context;

public class AdjustInstance {
    private volatile String referrer;

    /** Keeps the install referrer that the attribution would be sent with. */
    public void sendReferrer(String referrer, Context context) {
        this.referrer = referrer;
    }

    /** The referrer last sent; null before. */
    public String getReferrer() {
        return referrer;
    }
}
