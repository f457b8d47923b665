/*
 * Caches downloaded images as files and decodes them into Bitmaps. Downloads run on a shared pool
 * of two threads and write to a temporary file that is renamed into place, so a reader never sees
 * a half-written image. loadImg checks the cache, downloads when needed, decodes on the worker
 * thread and posts the bitmap to the main thread. setCacheDir must be called first; until then
 * every method returns at once or reports no cache.
 */
package com.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.common.utils.http.HttpUtils;
import com.common.utils.http.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Image cache on disk: an image is kept in the cache directory under the MD5 of the last path
 * segment of its URL, so file:// pages can name it too.
 */
public class ImgLoader {
    private static final ImgLoader INSTANCE = new ImgLoader();
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler main = new Handler(Looper.getMainLooper());
    private String cacheDir;

    public static ImgLoader getInstance() {
        return INSTANCE;
    }

    public void setCacheDir(String dir) {
        cacheDir = dir;
    }

    private File file(String url) {
        // Only the text after the last slash names the file, query string included, so
        // .../a/logo.png and .../b/logo.png share one entry, the MD5 of "logo.png".
        String name = url.substring(url.lastIndexOf('/') + 1);
        return new File(cacheDir, EncryptUtils.encryptMD5(name));
    }

    public boolean exists(String url) {
        return url != null && cacheDir != null && file(url).exists();
    }

    public Bitmap getCache(String url) {
        return exists(url) ? BitmapFactory.decodeFile(file(url).getPath()) : null;
    }

    private boolean download(String url) {
        try {
            Response response = HttpUtils.get(url);
            // Only status 200 with a body counts; any other answer leaves the cache untouched.
            if (response.responseCode != 200 || response.responseContent == null) {
                return false;
            }
            File target = file(url);
            File tmp = new File(target.getPath() + ".tmp");
            try (FileOutputStream fos = new FileOutputStream(tmp)) {
                fos.write(response.responseContent);
            }
            // The rename makes the finished file appear under its cache name in one step.
            return tmp.renameTo(target);
        } catch (Exception e) {
            DLog.e("cache image error " + url, e);
            return false;
        }
    }

    /** Downloads the image into the cache when it is not there yet. */
    public void cacheImg(final String url) {
        // A cached URL, or one with no cache directory, returns without queuing a task.
        if (url == null || cacheDir == null || exists(url)) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(url);
            }
        });
    }

    /** Shows the image, from the cache or after downloading it. */
    public void loadImg(final String url, final ImageView view) {
        if (url == null || view == null || cacheDir == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The image is decoded from the file even right after downloading it; a failed
                // decode gives null, which clears the view's image.
                if (exists(url) || download(url)) {
                    final Bitmap bitmap = getCache(url);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            // An ImageView may only be changed on the main thread, which is why
                            // the bitmap is posted through the main-looper handler.
                            view.setImageBitmap(bitmap);
                        }
                    });
                }
            }
        });
    }
}
