// Stand-in for the Facebook Audience Network SDK 5.10 (ad service, not rebuilt): SDK init.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    private static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public static class InitResult {
        private final boolean success;

        InitResult(boolean success) {
            this.success = success;
        }

        public boolean isSuccess() {
            return success;
        }

        public String getMessage() {
            return success ? "initialized" : "init failed";
        }
    }

    public static class InitSettingsBuilder {
        private InitListener listener;

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        /** Inits at once and reports the result on the main thread. */
        public void initialize() {
            // Init always succeeds here; the SDK can report a failed result to the listener.
            initialized = true;
            if (listener != null) {
                final InitListener l = listener;
                new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> l.onInitialized(new InitResult(true)));
            }
        }
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }
}
