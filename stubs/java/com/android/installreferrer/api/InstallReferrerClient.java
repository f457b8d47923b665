/*
 * Stand-in for the Play install referrer client (com.android.installreferrer): the Play Store it
 * talks to is not on this host. It answers as a device with the Play Store does: the
 * connection is OK and the referrer is that of an organic install; only a test's own call
 * (setAnswer) gives another answer or referrer.
 */
package com.android.installreferrer.api;

import android.content.Context;
import android.os.RemoteException;

public class InstallReferrerClient {
    /** The referrer that Play gives an install that no campaign brought. */
    public static final String ORGANIC = "utm_source=google-play&utm_medium=organic";
    private static int answer = InstallReferrerResponse.OK;
    private static String referrer = ORGANIC;
    private boolean connected;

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

    /**
     * The context is ignored, so even a null one builds a client, unlike the library, whose build
     * throws on a null context.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** For tests: the answer of the next connections and the referrer that an OK one gives. */
    public static synchronized void setAnswer(int responseCode, String installReferrer) {
        answer = responseCode;
        referrer = installReferrer;
    }

    public void startConnection(InstallReferrerStateListener listener) {
        int code;
        synchronized (InstallReferrerClient.class) {
            code = answer;
        }
        connected = code == InstallReferrerResponse.OK;
        // The listener is called at once on the caller's thread, whereas the library calls it
        // later, once its service has bound.
        listener.onInstallReferrerSetupFinished(code);
    }

    public void endConnection() {
        connected = false;
    }

    /** Only a connected client has the referrer. */
    public ReferrerDetails getInstallReferrer() throws RemoteException {
        if (!connected) {
            throw new RemoteException("not connected");
        }
        synchronized (InstallReferrerClient.class) {
            return new ReferrerDetails(referrer);
        }
    }
}
