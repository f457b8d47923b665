// Stand-in for the Aliyun Log Service Android SDK (StsTokenCredentialProvider): temporary credentials.
package com.aliyun.sls.android.sdk.core.auth;

public class StsTokenCredentialProvider {
    public final String accessKeyId, accessKeySecret, securityToken;

    public StsTokenCredentialProvider(String accessKeyId, String accessKeySecret, String securityToken) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
    }
}
