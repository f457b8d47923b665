package com.common.utils.process;

/** A running app process, by its package name. */
public class AndroidAppProcess {
    private final String packageName;

    public AndroidAppProcess(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
