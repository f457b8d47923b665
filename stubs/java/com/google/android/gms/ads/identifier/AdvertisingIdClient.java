package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.os.Looper;

import java.io.IOException;
import java.util.UUID;

/**
 * Stand-in for Google Play services' advertising id client (play-services-ads-identifier, served
 * only by Google's repository). It answers as a device with Play services does: the advertising id
 * that Play services made at random for the device (one per process here), and it refuses the main
 * thread, as Google's call does.
 */
public final class AdvertisingIdClient {
    /**
     * New in each process; the real id lasts until the user resets it.
     */
    private static final String DEVICE_ID = UUID.randomUUID().toString();

    private AdvertisingIdClient() {
    }

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Calling this from your main thread can lead to deadlock");
        }
        return new Info(DEVICE_ID);
    }

    public static final class Info {
        private final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
