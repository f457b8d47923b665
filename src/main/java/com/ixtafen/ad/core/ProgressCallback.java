/*
 * Turns byte counts into a completion ratio, and subclasses receive it through onProgressChanged.
 */
package com.ixtafen.ad.core;

abstract class ProgressCallback {

    public Object tag = null;
    public long progress = 0;

    // 参数可根据实际需要进行封装
    public void onProgress(Object tag, long workload, long doneWork) {
        // With an unknown length of -1 the ratio is negative, for example 2048 / -1 = -2048, and
        // isFinished is true on every call.
        final float ratio = (float) doneWork / workload;
        onProgressChanged(ratio, workload == doneWork || workload == -1);
    }

    abstract public void onProgressChanged(float ratio, boolean isFinished);
}
