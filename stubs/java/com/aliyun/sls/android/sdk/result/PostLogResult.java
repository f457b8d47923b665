// Stand-in for the Aliyun Log Service Android SDK (result.PostLogResult).
package com.aliyun.sls.android.sdk.result;

public class PostLogResult {
}
