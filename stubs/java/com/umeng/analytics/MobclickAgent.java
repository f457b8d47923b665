// Stand-in for Umeng analytics (analytics service, not rebuilt): page sessions are recorded where
// a test can read them (getResumedCount).
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    private static int resumed;

    public static synchronized void onResume(Context context) {
        resumed++;
    }

    public static synchronized void onPause(Context context) {
        resumed--;
    }

    public static synchronized int getResumedCount() {
        return resumed;
    }
}
