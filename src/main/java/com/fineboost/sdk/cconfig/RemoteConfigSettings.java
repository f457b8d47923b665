package com.fineboost.sdk.cconfig;

/** Settings of {@link YFRemoteConfig}: whether a fetched config becomes active by itself. */
public class RemoteConfigSettings {
    final boolean autoUpdateModeEnabled;

    private RemoteConfigSettings(boolean auto) {
        this.autoUpdateModeEnabled = auto;
    }

    public static class Builder {
        /**
         * Auto-update defaults to on, so a fetched config is active without a call to
         * activeFetchConfig().
         */
        private boolean auto = true;

        public Builder setAutoUpdateModeEnabled(boolean enabled) {
            auto = enabled;
            return this;
        }

        public RemoteConfigSettings build() {
            return new RemoteConfigSettings(auto);
        }
    }
}
