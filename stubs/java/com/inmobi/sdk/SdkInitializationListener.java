// Stand-in for the InMobi SDK 9 (ad service, not rebuilt): init result, null error on success.
package com.inmobi.sdk;

public interface SdkInitializationListener {
    void onInitializationComplete(Error error);
}
