package com.ew.sdk.adboost.adapter;

/** A self ad of one type. */
public interface AdAdapter {
    /**
     * Releases what the adapter registered; ExitAdapter unregisters its receiver here.
     */
    void onDestroy();
}
