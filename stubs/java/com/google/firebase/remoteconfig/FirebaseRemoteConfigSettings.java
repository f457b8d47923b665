package com.google.firebase.remoteconfig;

/** Stand-in for the Firebase Remote Config settings (see {@link FirebaseRemoteConfig}). */
public class FirebaseRemoteConfigSettings {
    private final long minimumFetchIntervalInSeconds;

    private FirebaseRemoteConfigSettings(long interval) {
        this.minimumFetchIntervalInSeconds = interval;
    }

    public long getMinimumFetchIntervalInSeconds() {
        return minimumFetchIntervalInSeconds;
    }

    public static class Builder {
        private long interval = 12 * 3600;

        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            // Takes negative seconds; Firebase's builder throws IllegalArgumentException for them.
            interval = seconds;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(interval);
        }
    }
}
