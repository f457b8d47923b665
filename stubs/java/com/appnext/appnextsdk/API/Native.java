// Stand-in for Appnext's native SDK entry: its version id.
package com.appnext.appnextsdk.API;

import android.content.Context;

public class Native {
    public Native(Context context, String placementId) {
    }

    public String getVID() {
        return "standin";
    }
}
