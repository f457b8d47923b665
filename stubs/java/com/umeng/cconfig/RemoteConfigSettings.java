package com.umeng.cconfig;

/** Stand-in for the Umeng remote config settings (see {@link UMRemoteConfig}). */
public class RemoteConfigSettings {
    private final boolean autoUpdateModeEnabled;

    private RemoteConfigSettings(boolean auto) {
        this.autoUpdateModeEnabled = auto;
    }

    public boolean isAutoUpdateModeEnabled() {
        return autoUpdateModeEnabled;
    }

    public static class Builder {
        private boolean auto;

        public Builder setAutoUpdateModeEnabled(boolean enabled) {
            auto = enabled;
            return this;
        }

        public RemoteConfigSettings build() {
            return new RemoteConfigSettings(auto);
        }
    }
}
