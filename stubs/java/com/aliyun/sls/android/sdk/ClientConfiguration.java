// Stand-in for the Aliyun Log Service Android SDK (ClientConfiguration): holds the settings.
package com.aliyun.sls.android.sdk;

public class ClientConfiguration {
    public enum NetworkPolicy { WWAN_OR_WIFI, WIFI_ONLY }

    public int connectionTimeout, socketTimeout, maxConcurrentRequest, maxErrorRetry;
    public boolean cachable;
    public NetworkPolicy connectType;

    public void setConnectionTimeout(int v) { connectionTimeout = v; }
    public void setSocketTimeout(int v) { socketTimeout = v; }
    public void setMaxConcurrentRequest(int v) { maxConcurrentRequest = v; }
    public void setMaxErrorRetry(int v) { maxErrorRetry = v; }
    public void setCachable(boolean v) { cachable = v; }
    public void setConnectType(NetworkPolicy v) { connectType = v; }
}
