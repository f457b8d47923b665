/*
 * Downloads URLs into files under an app-private folder, using a request stack and a list of
 * running URLs that are static and so shared by every instance. download() checks the URL and
 * picks the target file through the CacheFactory or the default naming rule. A still-valid cached
 * file is reported complete at once; otherwise the request is queued. startDownloadThread pushes
 * requests onto the stack, refQueuePool hands the newest ones to the executor as DownloadTasks,
 * and each task downloads, reports to the request callback and the instance listener, then frees
 * its slot and refills. init must run first, because every default path starts with HOME_PATH.
 */
package com.ixtafen.service.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.ixtafen.lib.log.IxtafenLog;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Stack;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class FileDownloader {

    /**
     * Pending requests, newest on top; dispatch scans from the top, so later requests start before
     * earlier ones.
     */
    private final static Stack<Queue> queuePoolStack = new Stack<>();
    /**
     * With core size 0, a maximum of 1 and an unbounded queue, this pool runs at most one task at
     * a time; any other dispatched tasks wait in its queue.
     */
    private final static ExecutorService executorService = new ThreadPoolExecutor(0, 1,
            1L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), new DownloadThreadFactory());
    /**
     * Empty until init sets it once; paths built before then lack the folder prefix.
     */
    private static String HOME_PATH = "";
    /**
     * URLs already handed to the executor and not yet finished; its size is compared with
     * threadMaxSize, and a URL is removed when its task ends.
     */
    private static final List<String> downloadList = Collections.synchronizedList(new ArrayList<>());

    private final @Nullable OnDownloadListener uOnDownloadListener;
    /**
     * Always a ListenerForwarder, so internal code can call it without a null check even when no
     * user listener was given.
     */
    private final OnDownloadListener mOnDownloadListener;
    private CacheFactory mCacheFactory;

    /**
     * When true, the same URL may be dispatched again while it is still in downloadList.
     */
    private boolean canDownloadSyncLikeFile = false;
    private int threadMaxSize = 3;
    /** 根据 hash 获取文件 */
    public static File getFileByHash(String hash, String ext) {
        // No separator is added between hash and ext, so ext must carry its own dot, e.g. ".mp4".
        return new File(HOME_PATH + hash + ext);
    }

    public interface OnDownloadListener {
        @WorkerThread
        void onComplete(@NonNull FileInfo info, @NonNull Result result);

        @WorkerThread
        void onDownloading(@NonNull FileInfo info, float progress);
    }

    public abstract static class OnDownloadCallback {
        @WorkerThread
        public abstract void onDownload(@NonNull FileInfo info, @NonNull Result result);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
        int ERROR = -1;
        int WAITING = 0;
        int DOWNLOADING = 1;
        int COMPLETE = 2;
    }

    /**
     * The shown code sets progress only with DOWNLOADING and error only with ERROR.
     */
    public static class Result {
        public int state;
        public float progress;
        public @Nullable Error error;

        public Result(int state) {
            this.state = state;
        }

        public Result(int state, float progress) {
            this.state = state;
            this.progress = progress;
        }

        public Result(int state, @Nullable Error error) {
            this.state = state;
            this.error = error;
        }
    }

    public static class Error {
        public @Nullable String msg;
        public @Nullable Exception exception;

        public Error(@Nullable String msg) {
            this.msg = msg;
        }

        public Error(@Nullable String msg, @Nullable Exception exception) {
            this.msg = msg;
            this.exception = exception;
        }
    }

    /** 文件下载工具 */
    public FileDownloader() {
        this(null);
    }

    /**
     * Set by stop() and cleared by every download() call; while set, refQueuePool dispatches
     * nothing and a task that has not yet started returns without downloading or reporting.
     */
    private boolean isStop = false;

    /** 文件下载工具 */
    public FileDownloader(@Nullable OnDownloadListener listener) {
        uOnDownloadListener = listener;
        mOnDownloadListener = new ListenerForwarder();
    }

    /** 初始化 */
    public static void init(@NonNull Context context) {
        // Only the first call sets the folder; later calls, even with another context, change
        // nothing.
        if (HOME_PATH.isEmpty()) {
            HOME_PATH = context.getFilesDir().getPath() + File.separator + "ixtafenAd" + File.separator;
            FileUtil.createFolder(HOME_PATH);
            IxtafenLog.i(HOME_PATH);
        }
    }

    private FileInfo getFileInfo(String url, String path) {
        FileInfo fileInfo = new FileInfo();
        fileInfo.url = url;
        fileInfo.path = path;
        return fileInfo;
    }

    /** 文件是否存在 */
    public static boolean exists(String url) {
        File file = getFile(url);
        return file.exists();
    }

    /** 获取文件 */
    public static File getFile(String url) {
        String md5 = getUrlMd5(url);
        String prefix = getPrefix(url);
        String path = HOME_PATH + md5 + "." + prefix;
        return new File(path);
    }

    private File getPath(String url) {
        if (mCacheFactory == null) {
            return getFile(url);
        } else {
            return mCacheFactory.onGetPath(url);
        }
    }


    @Nullable
    public static String getUrlMd5(String url) {
        try {
            // Despite the method name, the result is normally the last path segment without its
            // extension; the hash is used only when no branch returns.
            int lastLine = url.lastIndexOf("/");
            int valLine = url.indexOf("?");
            int repLine = url.indexOf("\\");
            int pointLine = url.lastIndexOf(".");
            // A dot wins over "?": the name ends at the last dot. Without a dot it ends at "?",
            // and without either it runs to the end.
            if(pointLine > 0) {
                if(lastLine > 0) {
                    return url.substring(lastLine + 1, pointLine);
                } else if(repLine > 0) {
                    return url.substring(repLine + 1, pointLine);
                }
            } else {
                if(valLine > 0) {
                    if(lastLine > 0) {
                        return url.substring(lastLine + 1, valLine);
                    } else if(repLine > 0) {
                        return url.substring(repLine + 1, valLine);
                    }
                } else {
                    if(lastLine > 0) {
                        return url.substring(lastLine + 1);
                    } else if(repLine > 0) {
                        return url.substring(repLine + 1);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return HashUtil.md5(url);
    }

    public static String getPrefix(@Nullable String url) {
        if (url != null && !url.isEmpty()) {
            int locate = url.lastIndexOf(".");
            if (locate != -1 && url.length() > locate + 1) {
                String prefix = url.substring(locate + 1);
                if (!prefix.contains("/")) {
                    if (prefix.contains("?")) {
                        prefix = prefix.substring(0, prefix.indexOf("?"));
                    }
                    return prefix;
                }
            }
        }
        return null;
    }

    public static String getHomePath() {
        return HOME_PATH;
    }

    private static class DownloadThreadFactory implements ThreadFactory {
        AtomicInteger threadCounter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r);
            // Numbers each worker thread, for example "IxtafenAd-01". A new thread is created
            // after the idle one times out after 1 second.
            thread.setName(String.format(Locale.getDefault(), "IxtafenAd-%02d", threadCounter.getAndIncrement()));
            return thread;
        }
    }

    /** 下载 */
    public void download(String url) {
        download(url, null);
    }

    /** 停止下载 */
    public void stop() {
        isStop = true;
    }

    /** 下载 */
    public void download(String url, @Nullable OnDownloadCallback callback) {
        isStop = false;
        // Any scheme starting with "http", including "https", passes; a rejected URL is reported
        // on the calling thread.
        if (url == null || !url.startsWith("http")) {
            onError(url, "非法url:" + url, callback);
            return;
        }
        File file = getPath(url);
        // Without a CacheFactory the file is downloaded again even if it already exists.
        if (mCacheFactory == null || !file.exists()) {
            if (mCacheFactory == null) {
                IxtafenLog.logLibInfo("IxtafenService", "未开启文件缓存,重新下载:" + file.getName());
            } else {
                IxtafenLog.logLibInfo("IxtafenService","缓存文件不存在,重新下载:" + file.getName());
            }
            startDownloadThread(url, file.getAbsolutePath(), callback);
        } else if (mCacheFactory.onInvalid(url, file)) {
            IxtafenLog.logLibInfo("IxtafenService","缓存文件超时,重新下载:" + file.getName());
            startDownloadThread(url, file.getAbsolutePath(), callback);
        } else {
            IxtafenLog.logLibInfo("IxtafenService","缓存文件有效:" + file.getName());
            // A valid cached file is reported complete synchronously on the calling thread.
            onComplete(url, file.getAbsolutePath(), callback);
        }
    }

    public void setCacheFactory(CacheFactory cacheFactory) {
        mCacheFactory = cacheFactory;
    }

    /** 是否能对类似的文件进行下载 */
    public void setCanDownloadSyncLikeFile(boolean canDownloadSyncLikeFile) {
        this.canDownloadSyncLikeFile = canDownloadSyncLikeFile;
        // Enabling forces one running download; disabling later does not restore the earlier size.
        if (canDownloadSyncLikeFile) {
            setThreadMaxSize(1);
        }
    }

    /** 设置并行线程数 */
    public void setThreadMaxSize(int threadMaxSize) {
        this.threadMaxSize = threadMaxSize;
    }

    private void onComplete(String url, String path, @Nullable OnDownloadCallback callback) {
        FileInfo fileInfo = getFileInfo(url, path);
        Result result = new Result(State.COMPLETE);
        // The instance listener is told before the per-request callback.
        mOnDownloadListener.onComplete(fileInfo, result);
        if (callback != null) {
            callback.onDownload(fileInfo, result);
        }
    }

    private void onError(String url, String msg, @Nullable OnDownloadCallback callback) {
        FileInfo fileInfo = getFileInfo(url, null);
        Result result = new Result(State.ERROR, new Error(msg));
        // The listener and the callback get two separate FileInfo objects, both with a null path.
        mOnDownloadListener.onComplete(getFileInfo(url, null), result);
        if (callback != null) {
            callback.onDownload(fileInfo, result);
        }
    }

    /** 添加下载队列 */
    public synchronized void startDownloadThread(String url, String path, @Nullable OnDownloadCallback callback) {
        synchronized (queuePoolStack) {
            // An older queued entry for the same URL is dropped, so its callback is never called;
            // the new entry, with its own path and callback, goes on top.
            for (int i = queuePoolStack.size() - 1; i >= 0; i--) {
                Queue tmp = queuePoolStack.get(i);
                if (tmp.url.equals(url)) {
                    queuePoolStack.remove(tmp);
                }
            }
            Queue queue = new Queue(url, path, callback);
            queuePoolStack.push(queue);
            refQueuePool();
        }
    }

    /** 刷新线程池 */
    private synchronized void refQueuePool() {
        if (isStop) {
            return;
        }
        synchronized (queuePoolStack) {
            // Only one queued entry is taken per call, and only while fewer than threadMaxSize
            // URLs are running. If a URL is already downloading and like-file downloads are off,
            // its entry stays queued and the newest entry behind it is tried instead.
            for (int i = queuePoolStack.size() - 1; i >= 0 && downloadList.size() < threadMaxSize; i--) {
                Queue queue = queuePoolStack.get(i);
                String url = queue.url;
                if (canDownloadSyncLikeFile || !downloadList.contains(url)) {
                    queuePoolStack.remove(i);
                    // The URL is recorded before execute so the recursive call below counts it
                    // against threadMaxSize.
                    downloadList.add(url);
                    executorService.execute(new DownloadTask(queue));
                    refQueuePool();
                    break;
                }
            }
        }
    }

    /**
     * One pending request in the shared stack.
     */
    public static class Queue {
        public String url, path;

        public @Nullable OnDownloadCallback callback;

        public Queue(String url, String path, @Nullable OnDownloadCallback callback) {
            this.url = url;
            this.path = path;
            this.callback = callback;
        }
    }

    public static class FileInfo {
        public String url;
        public String path;
    }

    /**
     * Passes events to the user listener only when one was given.
     */
    private class ListenerForwarder implements OnDownloadListener {

        @Override
        public void onComplete(@NonNull FileInfo info, @NonNull Result result) {
            if (uOnDownloadListener != null) {
                uOnDownloadListener.onComplete(info, result);
            }
        }

        @Override
        public void onDownloading(@NonNull FileInfo info, float progress) {
            if (uOnDownloadListener != null) {
                uOnDownloadListener.onDownloading(info, progress);
            }
        }
    }

    private class DownloadTask implements Runnable {
        private final Queue queue;

        DownloadTask(Queue queue) {
            this.queue = queue;
        }

        @Override
        public void run() {
            Result result;
            final OnDownloadCallback callback = this.queue.callback;
            String url = this.queue.url;
            FileInfo info = getFileInfo(url, this.queue.path);
            ProgressCallback progressCallback = new ProgressCallback() {
                @Override
                public void onProgress(float value, boolean pause) {
                    // Progress reaches the instance listener only when the request has its own
                    // callback, and is skipped while paused.
                    if (callback != null && !pause) {
                        FileInfo fileInfo = getFileInfo(queue.url, queue.path);
                        Result result = new Result(State.DOWNLOADING, value);
                        callback.onDownload(fileInfo, result);
                        mOnDownloadListener.onDownloading(fileInfo, value);
                    }
                }
            };
            // Freeing the URL here releases its slot, but the queue is not refilled until a later
            // call.
            if (isStop) {
                downloadList.remove(url);
                return;
            }
            if (NetworkHelper.download(url, this.queue.path, progressCallback)) {
                result = new Result(State.COMPLETE);
                IxtafenLog.i("下载文件成功:" + this.queue.url);
            } else if (new File(this.queue.path).exists()) {
                result = new Result(State.COMPLETE);
                IxtafenLog.i("下载文件失败，复用缓存文件:" + this.queue.url);
            } else {
                result = new Result(State.ERROR, new Error("下载失败:" + this.queue.url));
                IxtafenLog.i("下载文件失败:" + this.queue.url);
            }
            // Unlike the synchronous path, the callback is told before the instance listener.
            if (callback != null) {
                callback.onDownload(info, result);
            }
            mOnDownloadListener.onComplete(info, result);
            // Removing the URL first frees its slot, so the refill can dispatch the next entry, or
            // the same URL again.
            downloadList.remove(url);
            refQueuePool();
        }
    }

    /**
     * onGetPath chooses the target file; onInvalid returning true forces a new download of an
     * existing file.
     */
    public interface CacheFactory {

        @NonNull
        File onGetPath(@NonNull String url);

        boolean onInvalid(@NonNull String url, @NonNull File file);
    }

    public static class DefCacheFactory implements CacheFactory {

        /**
         * Milliseconds, compared with the file age: 460800000 ms is 128 hours.
         */
        private long configCacheTime = 460800000L;

        @Override
        public File onGetPath(String url) {
            return CachePathResolver.resolvePath(this, url);
        }

        @Override
        public boolean onInvalid(@NonNull String url, @NonNull File file) {
            // Example: a file last modified 130 hours ago is stale; File.lastModified returns 0
            // for a missing file, which also counts as stale.
            return (System.currentTimeMillis() - file.lastModified()) > configCacheTime;
        }
    }
}
