// Stand-in for the Aliyun Log Service Android SDK (request.PostCachedLogRequest).
package com.aliyun.sls.android.sdk.request;

public class PostCachedLogRequest {
    public String mProject, mLogStoreName, mJsonString;

    public PostCachedLogRequest(String project, String logStoreName, String jsonString) {
        mProject = project;
        mLogStoreName = logStoreName;
        mJsonString = jsonString;
    }
}
