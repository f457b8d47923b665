package com.ew.sdk;

/** Start and end of SDKAgent.onCreate's initialisation. */
public interface InitCallback {
    /**
     * onStart comes before onEnd, bracketing the initialisation.
     */
    void onStart();

    void onEnd();
}
