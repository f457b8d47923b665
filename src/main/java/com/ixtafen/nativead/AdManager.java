/*
 * Manages cached ad images and per-key counters. loadImage decodes a cached file on the image
 * executor and posts the bitmap to the ImageView through the main handler. If the image is not
 * cached, it clears the view and queues a download instead. Downloads run on
 * NativeAdExecutorService and write to a file named from the URL's hash code. Each finished
 * download records its key in an in-memory set and in a SharedPreferences store, then sends
 * message 1 with the URL to the main handler. cacheDir, both executors, mainHandler and both
 * preference stores must be non-null before these methods run.
 */
package com.ixtafen.nativead;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

class AdManager {
    private File cacheDir;
    private ExecutorService imageExecutor;
    private NativeAdExecutorService downloadExecutor;
    private Handler mainHandler;
    private BitmapFactory.Options decodeOptions;
    /**
     * In-memory mirror of keys recorded in downloadPrefs; isCached falls back to the preferences
     * for keys that are not in this set.
     */
    private Set<String> cachedKeys;
    /**
     * add returns false for a URL already present, so a URL that is still in this set is not
     * queued again.
     */
    private Set<String> pendingDownloads;
    Map<NativeAdWrapAdapter, Integer> adapterCounts;
    Map<NativeAdWrapAdapter, List<Configs.App>> adapterApps;
    private SharedPreferences prefs, downloadPrefs;
    private static long retryIntervalMs = 1000L;
    private static long maxCacheSize = 33554432L;
    Stats stats;
    private NativeAdWrapAdapter currentAdapter;
    private String placementId, lastPlacementId;

    /**
     * Keeps the placement id that was in effect before the switch in lastPlacementId.
     */
    void setAdapter(NativeAdWrapAdapter adapter) {
        lastPlacementId = placementId;
        currentAdapter = adapter;
    }

    public int getStoredInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    /**
     * Writes 0 instead of removing the key, so a later getStoredInt returns 0 rather than its
     * default.
     */
    public void resetCount(String key) {
        prefs.edit().putInt(key, 0).apply();
    }

    public boolean isCached(String key) {
        if (cachedKeys.contains(key)) return true;
        // Keys found here through their hash are not copied into cachedKeys.
        return downloadPrefs.contains(hashKey(key));
    }

    public void markCached(String key) {
        if (!cachedKeys.contains(key)) {
            // apply writes in the background, while the in-memory set is updated at once so later
            // checks see the key immediately.
            downloadPrefs.edit().putBoolean(hashKey(key), true).apply();
            cachedKeys.add(key);
        }
    }

    @NonNull
    private String hashKey(String key) {
        // The key becomes its decimal String.hashCode; for example, "a" gives "97", and a negative
        // hash keeps its minus sign.
        return String.valueOf(key.hashCode());
    }

    void loadImage(final ImageView imageView, final String url) {
        if (isCached(url)) {
            // The weak reference lets the view be collected while decoding waits in the queue; if
            // the view is gone by then, the bitmap is dropped.
            final WeakReference<ImageView> viewRef = new WeakReference<>(imageView);
            imageExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = BitmapFactory
                            .decodeFile(getCachePath(url), decodeOptions);
                    final ImageView imageView = viewRef.get();
                    if (bitmap != null && imageView != null)
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageBitmap(bitmap);
                            }
                        });
                }
            });
        } else {
            // Clears any previous image. The download does not fill this view itself; it only
            // sends message 1 to mainHandler.
            imageView.setImageBitmap(null);
            enqueueDownload(url);
        }
    }

    public String getCachePath(String key) {
        // For example, key "a" maps to cacheDir/97.png, whatever the actual image format is.
        return new File(cacheDir, hashKey(key)).getAbsolutePath() + ".png";
    }

    public void enqueueDownload(final String imageUrl) {
        if (pendingDownloads.add(imageUrl)) {
            Logs.info("enqueueDownload " + imageUrl);
            downloadExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    URL url;
                    try {
                        url = new URL(imageUrl);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        Logs.info("MalformedURLException " + imageUrl);
                        return;
                    }

                    BufferedInputStream stream = null;
                    FileOutputStream fileOutput = null;
                    try {
                        // The file is opened before the network stream. A failed fetch can
                        // therefore leave an empty or partial file, but the file is not marked
                        // cached, so loadImage does not read it.
                        fileOutput = new FileOutputStream(getCachePath(imageUrl));
                        stream = new BufferedInputStream(url.openStream());
                        Utils.copyStream(stream, fileOutput, new byte[8192]);
                        fileOutput.flush();
                        // The file is closed before the key is recorded, so it is complete on disk
                        // when isCached first reports true.
                        Utils.closeQuietly(fileOutput);
                        markCached(imageUrl);
                        Logs.info("download success " + imageUrl);
                        Message message = Message.obtain();
                        // Message code 1, with the URL as obj, tells the main handler which image
                        // is now on disk.
                        message.what = 1;
                        message.obj = imageUrl;
                        mainHandler.sendMessage(message);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Logs.info("download failed " + imageUrl);
                    } finally {
                        Utils.closeQuietly(stream);
                        Utils.closeQuietly(fileOutput);
                    }
                }
            });
        }
    }
}
