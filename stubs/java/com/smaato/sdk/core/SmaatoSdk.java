// Stand-in for the Smaato SDK 21 (ad service, not rebuilt): the members the mediation calls.
package com.smaato.sdk.core;

import android.app.Application;

public class SmaatoSdk {
    private static String publisherId;
    private static Integer age;

    public static void init(Application application, Config config, String publisherId) {
        SmaatoSdk.publisherId = publisherId;
    }

    public static String getPublisherId() {
        return publisherId;
    }

    public static void setAge(Integer age) {
        SmaatoSdk.age = age;
    }

    public static String getVersion() {
        return "21.3.6";
    }
}
