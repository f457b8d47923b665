/*
 * Stand-in for the Play install referrer client (com.android.installreferrer). The served AAR cannot
 * be used here: its obfuscated class a.a.a clashes with the game's own package a.a.a.a, and the Play
 * Store it talks to is not on this host. It answers as a device whose Play Store offers no referrer API.
 */
package com.android.installreferrer.api;

import android.content.Context;
import android.os.RemoteException;

public class InstallReferrerClient {

    /** Response codes of startConnection. */
    public static final class InstallReferrerResponse {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int SERVICE_UNAVAILABLE = 1;
        public static final int FEATURE_NOT_SUPPORTED = 2;
        public static final int DEVELOPER_ERROR = 3;
        public static final int PERMISSION_ERROR = 4;

        private InstallReferrerResponse() {
        }
    }

    public static final class Builder {
        private Builder() {
        }

        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(InstallReferrerStateListener listener) {
        listener.onInstallReferrerSetupFinished(InstallReferrerResponse.FEATURE_NOT_SUPPORTED);
    }

    public void endConnection() {
    }

    /** Only a connected client has the referrer; this one never connects. */
    public ReferrerDetails getInstallReferrer() throws RemoteException {
        throw new RemoteException("not connected");
    }
}
