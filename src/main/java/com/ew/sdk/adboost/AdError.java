package com.ew.sdk.adboost;

/** Why a self ad did not load. */
public enum AdError {
    /**
     * Listeners receive name(), so renaming a constant changes the reported string.
     */
    NO_FILL, NETWORK_ERROR, INTERNAL_ERROR
}
