package com.fineboost.sdk.cconfig.listener;

/**
 * With auto-update on, onFetchComplete is skipped and only onActiveComplete runs.
 */
public interface ConfigStatusChangedListener {
    /** A new config was fetched; it is not active until activeFetchConfig(). */
    void onFetchComplete();

    /** The fetched config is now active. */
    void onActiveComplete();
}
