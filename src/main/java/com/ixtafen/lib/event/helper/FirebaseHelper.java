/*
 * Sends analytics events and user properties to Firebase Analytics, getting its instance from the
 * given context on each call.
 */
package com.ixtafen.lib.event.helper;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Static wrapper over Firebase Analytics.
 */
public class FirebaseHelper {

    /**
     * A null value clears the property.
     */
    public static void setUserProperty(Context context, String key, @Nullable String value) {
        FirebaseAnalytics.getInstance(context).setUserProperty(key, value);
    }

    /**
     * A null bundle logs the event without parameters.
     */
    public static void event(Context context, String key, @Nullable Bundle value) {
        FirebaseAnalytics.getInstance(context).logEvent(key, value);
    }
}
