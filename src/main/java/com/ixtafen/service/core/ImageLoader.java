/*
 * Singleton that decodes local image files on a background pool and posts each bitmap to the main
 * thread for an ImageView. A static LRU cache, measured in bitmap bytes, holds decoded bitmaps.
 * load tags each view with its path so that a view reused for another path is not overwritten.
 * onDestroy sets a static paused flag and empties the cache, and getInstance clears the flag
 * again.
 */
package com.ixtafen.service.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.ixtafen.lib.core.tools.SdkThreadPool;

public class ImageLoader {
    private static final int maxMemory = (int) Runtime.getRuntime().maxMemory();
    /**
     * For example, a 256 MB heap gives a cap of about 38 million bitmap bytes.
     */
    private static final int CACHE_SIZE = maxMemory / 7;
    private static final ImageLoader INSTANCE = new ImageLoader();

    private final Handler handler;
    private static LruCache<String, Bitmap> cache;

    private static boolean paused = false;

    private ImageLoader() {
        handler = new Handler(Looper.getMainLooper());
        if (cache == null) {
            cache = new LruCache<String, Bitmap>(CACHE_SIZE) {
                @Override
                protected void entryRemoved(boolean evicted, String key, Bitmap oldValue,
                                            Bitmap newValue) {
                    super.entryRemoved(evicted, key, oldValue, newValue);
                }

                //重写此方法来衡量每张图片的大小，默认返回图片数量。
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    // Null or recycled bitmaps count as 0 bytes, so they take none of the budget.
                    return value == null || value.isRecycled() ? 0 : value.getByteCount();
                }
            };
        }
    }

    private Bitmap loadBitmap(String path) {
        Bitmap bitmap = cache.get(path);
        if (bitmap == null || bitmap.isRecycled()) {
            Uri uri = Uri.parse(path);
            Bitmap decoded = BitmapFactory.decodeFile(uri.getPath());
            if (decoded != null && !decoded.isRecycled()) {
                cache.put(path, decoded);
                return decoded;
            }
        }
        return bitmap;
    }

    /**
     * Any call here ends a pause set by onDestroy().
     */
    public static ImageLoader getInstance() {
        paused = false;
        return INSTANCE;
    }

    private static void applyBitmap(Bitmap bitmap, ImageView imageView) {
        // Checked again on the main thread because onDestroy may run between the post and this
        // call.
        if (paused) return;
        if (!bitmap.isRecycled()) {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Runs on the pool thread. The bitmap is applied only if the view's tag still equals this
     * path.
     */
    private void decodeInto(String path, ImageView imageView) {
        if (paused) return;
        Bitmap bitmap = loadBitmap(path);
        if (bitmap != null && !bitmap.isRecycled() &&  path.equals(imageView.getTag())) {
            handler.post(() -> applyBitmap(bitmap, imageView));
        }
    }

    public void load(ImageView imageView, String path) {
        if (paused) return;
        // decodeInto compares against this tag to drop results for a view that has since been
        // given another path.
        imageView.setTag(path);
        SdkThreadPool.run(() -> decodeInto(path, imageView));
    }

    public void onDestroy() {
        paused = true;
        // Empties the cache, while the paused flag stops loads still in flight from setting
        // images.
        if (cache.size() > 0) {
            cache.evictAll();
        }
    }

}
