// Stand-in for the Aliyun Log Service Android SDK (LogEntity): a log group kept for a later resend.
package com.aliyun.sls.android.sdk;

public class LogEntity {
    private String project, store, endPoint, jsonString;
    private Long timestamp;

    public String getProject() { return project; }
    public void setProject(String v) { project = v; }
    public String getStore() { return store; }
    public void setStore(String v) { store = v; }
    public String getEndPoint() { return endPoint; }
    public void setEndPoint(String v) { endPoint = v; }
    public String getJsonString() { return jsonString; }
    public void setJsonString(String v) { jsonString = v; }
    public Long getTimestamp() { return timestamp; }
    public void setTimestamp(Long v) { timestamp = v; }
}
