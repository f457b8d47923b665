package com.umeng.cconfig.listener;

/** Stand-in for the Umeng remote config listener (see {@link com.umeng.cconfig.UMRemoteConfig}). */
public interface OnConfigStatusChangedListener {
    /** A new config was fetched; it is not active until activeFetchConfig(). */
    default void onFetchComplete() {
    }

    /** The fetched config is now active. */
    default void onActiveComplete() {
    }
}
