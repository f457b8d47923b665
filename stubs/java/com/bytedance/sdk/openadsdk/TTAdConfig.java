// Stand-in for the Pangle (toutiao) SDK 3.1 (ad service, not rebuilt): init settings and their builder.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    private String appId;
    /**
     * Only appId is read, by TTAdSdk.init. The other settings, the consent flags included, are
     * stored but change nothing in this stub.
     */
    private String appName;
    private boolean allowShowPageWhenScreenLock;
    private boolean supportMultiProcess;
    private int coppa;
    private int gdpr;

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder allowShowPageWhenScreenLock(boolean allow) {
            config.allowShowPageWhenScreenLock = allow;
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            config.supportMultiProcess = support;
            return this;
        }

        public Builder coppa(int coppa) {
            config.coppa = coppa;
            return this;
        }

        public Builder setGDPR(int gdpr) {
            config.gdpr = gdpr;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
