package com.ixtafen.service.core;

/*package*/ abstract class ProgressCallback {
    /**
     * Example: 50 of 200 reports 0.25, not complete. 150 of 100 reports 1.5 and, being unequal,
     * also not complete, since nothing is clamped.
     */
    public long progress = 0;
    public Object tag = null;

    /**
     * 数据进度通知
     *
     * @param total   总数量
     * @param current 已下载，或者已读取的数量
     */
    public void notifyProgress(final Object tag, final long total, final long current) {
        boolean complete;
        // A length of -1 means unknown, so every chunk is reported as complete.
        complete = total == current || total == -1;
        // With total -1 the progress comes out negative; with total 0 it is NaN or infinite.
        onProgress((float) current / total, complete);
    }

    /**
     * 数据接收进度回调
     *
     * @param progress   进度
     * @param isComplete 是否完成
     */
    public abstract void onProgress(float progress, boolean isComplete);
}
