// Stand-in for the Aliyun Log Service Android SDK (result.PostCachedLogResult).
package com.aliyun.sls.android.sdk.result;

public class PostCachedLogResult {
}
