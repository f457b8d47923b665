/*
 * Reports an install referrer over HTTP. When the referrer string contains both utm_source and
 * utm_content, a new thread builds a GET URL carrying the referrer and the click and install-begin
 * timestamps. It then logs whether the response was HTTP 200. On any exception, the built URL is
 * stored in private SharedPreferences under the key "s".
 */
package com.ixtafen.nativead;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.android.installreferrer.api.ReferrerDetails;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

class InstallRef {
    private static AtomicBoolean enabled = new AtomicBoolean(true);
    public static void reportInstall(final ReferrerDetails details, final Context context) {
        final String referrer = details.getInstallReferrer();
        // Utils.buildMarketIntent adds both of these markers; a referrer missing either one causes
        // no network call.
        if (referrer.contains("utm_source") && referrer.contains("utm_content")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Starts empty so the catch block can save whatever URL was built; if building
                    // the URL itself throws, an empty string is stored.
                    String referrerUrl = "";
                    try {
                        referrerUrl = Uri.parse("https://referrer-service.example/install").buildUpon()
                                .appendQueryParameter("ref", referrer)
                                .appendQueryParameter("click", String.valueOf(details.getReferrerClickTimestampSeconds()))
                                .appendQueryParameter("install", String.valueOf(details.getInstallBeginTimestampSeconds()))
                                .build().toString();
                        URL url = new URL(referrerUrl);
                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                        // getResponseCode sends the request. Only exactly 200 counts as success,
                        // and any other code is only logged, not saved.
                        if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            Logs.debug("upload install successfully");
                        } else {
                            Logs.warn("upload install failed");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // remember the failed request URL
                        saveReferrer(context, referrerUrl);
                    }
                }
            }).start();
        }
    }


    private static void saveReferrer(Context context, String referrerUrl) {
        // Each save overwrites the previous value, so only the latest failed URL is kept.
        SharedPreferences preferences = context.getSharedPreferences(".installRef", Context.MODE_PRIVATE);
        preferences.edit().putString("s", referrerUrl).apply();
    }


}
