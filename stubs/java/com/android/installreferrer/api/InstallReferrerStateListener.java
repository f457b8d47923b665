/* Stand-in for the Play install referrer client's connection listener (see InstallReferrerClient). */
package com.android.installreferrer.api;

public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
