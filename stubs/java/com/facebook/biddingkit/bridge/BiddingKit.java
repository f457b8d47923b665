// Stand-in for Facebook BiddingKit (ad bidding service, not rebuilt): its init.
package com.facebook.biddingkit.bridge;

import android.content.Context;

public class BiddingKit {
    private static boolean initialized;

    public static void init(Context context) {
        initialized = true;
    }
}
