// Stand-in for the Aliyun Log Service Android SDK (LOGClient): keeps every posted log group
// in memory, where tests read it, and reports success; nothing leaves the machine.
package com.aliyun.sls.android.sdk;

import android.content.Context;

import com.aliyun.sls.android.sdk.core.auth.StsTokenCredentialProvider;
import com.aliyun.sls.android.sdk.core.callback.CompletedCallback;
import com.aliyun.sls.android.sdk.request.PostCachedLogRequest;
import com.aliyun.sls.android.sdk.request.PostLogRequest;
import com.aliyun.sls.android.sdk.result.PostCachedLogResult;
import com.aliyun.sls.android.sdk.result.PostLogResult;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LOGClient {
    /** Every log group received, as "project/store", its JSON and the access key id it came with. */
    public static final List<String[]> received = new CopyOnWriteArrayList<>();
    private final String endpoint;
    public final StsTokenCredentialProvider credentials;

    public LOGClient(Context context, String endpoint, StsTokenCredentialProvider credentials, ClientConfiguration conf) {
        this.endpoint = endpoint;
        this.credentials = credentials;
    }

    public String GetEndPoint() {
        return endpoint;
    }

    public void asyncPostLog(PostLogRequest request, CompletedCallback<PostLogRequest, PostLogResult> callback) {
        received.add(new String[]{request.mProject + "/" + request.mLogStoreName, request.mLogGroup.LogGroupToJsonString(), credentials.accessKeyId});
        callback.onSuccess(request, new PostLogResult());
    }

    public void asyncPostCachedLog(PostCachedLogRequest request, CompletedCallback<PostCachedLogRequest, PostCachedLogResult> callback) {
        received.add(new String[]{request.mProject + "/" + request.mLogStoreName, request.mJsonString, credentials.accessKeyId});
        callback.onSuccess(request, new PostCachedLogResult());
    }
}
