// Stand-in for the Facebook Audience Network SDK 5.10 (ad service, not rebuilt): the bidder token of this install.
package com.facebook.ads;

import android.content.Context;

import java.util.UUID;

public class BidderTokenProvider {
    private static final String TOKEN = UUID.randomUUID().toString();

    public static String getBidderToken(Context context) {
        return TOKEN;
    }
}
