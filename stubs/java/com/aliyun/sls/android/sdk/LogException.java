// Stand-in for the Aliyun Log Service Android SDK (LogException).
package com.aliyun.sls.android.sdk;

public class LogException extends Exception {
    public LogException(String message) {
        super(message);
    }
}
