/*
 * Static utilities for the feedback screens. They cover dp, sp and px conversion, screen size,
 * theme attribute lookup, and ordered locale keys for choosing localized text. Others handle
 * snapshot image files under the cache directory, image decoding with downsampling, MD5 hex
 * digests, a size-bounded bitmap cache, and inflating and animating Page views. The class cannot
 * be instantiated.
 */
package com.ixtafen.feedback.internal;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.LocaleList;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public final class Helper {
    /**
     * Throws so that even a reflective call cannot create an instance.
     */
    private Helper() {
        throw new AssertionError();
    }

    @NonNull
    private static File checkFeedbackFolder(@NonNull Context context) {
        File folder = feedbackImageFolder(context);
        if (folder.isDirectory()) return folder;
        if (folder.exists()) {
            folder.delete();
        }
        folder.mkdirs();
        return folder;
    }

    @Nullable
    public static Bitmap copyBitmapToCache(@NonNull Context context, @NonNull Uri uri, @NonNull File dest) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // The stream is read twice because decoding consumes it. This first pass, with
        // inJustDecodeBounds, reads only the dimensions.
        try (InputStream ins = resolver.openInputStream(uri)) {
            BitmapFactory.decodeStream(ins, null, opts);
            int max = Math.max(opts.outHeight, opts.outWidth);
            // A 4000-pixel longest side gives (4000+1200)/2000 = 2, so it decodes at half size.
            // 2799 gives 1, and anything under 800 gives 0, which BitmapFactory treats as 1. The
            // decoder also rounds values down to a power of two.
            opts.inSampleSize = (max + 1200) / 2000;
            opts.inJustDecodeBounds = false;
        }
        try (InputStream ins = resolver.openInputStream(uri)) {
            Bitmap raw = BitmapFactory.decodeStream(ins, null, opts);
            // Null when the content cannot be decoded as an image; in that case dest is never
            // written.
            if (raw == null) return null;
            try (FileOutputStream out = new FileOutputStream(dest)) {
                // The decoded, possibly downsampled image is saved as PNG. PNG is lossless, so the
                // quality argument has no effect.
                raw.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The thumbnail width is capped at 64dp and the height keeps the aspect ratio. At
            // density 2, a 1000x500 image becomes 128 wide and 500/(1000/128) = 64 high.
            int max = Math.min(dip2px(context, 64f), raw.getWidth());
            Bitmap zoom = Bitmap.createScaledBitmap(raw, max, (int) (raw.getHeight() / ((float)raw.getWidth() / max)), true);
            // createScaledBitmap can return the same object when the size is unchanged, so raw is
            // recycled only when it differs from the returned bitmap.
            if (zoom != raw) raw.recycle();
            return zoom;
        }
    }

    public static int dip2px(@NonNull Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive results to the nearest pixel: 3dp at
        // density 1.5 is 4.5, which becomes 5.
        return (int)(dpValue*scale + 0.5f);
    }

    @NonNull
    public static byte[] encode(@NonNull String algorithm, @NonNull byte[] input){
        Objects.requireNonNull(algorithm);
        Objects.requireNonNull(input);
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            // An unknown algorithm name becomes an unchecked exception, so callers such as md5
            // need no checked-exception handling.
            throw new RuntimeException(e);
        }
        return messageDigest.digest(input);
    }

    @NonNull
    public static File feedbackFolder(@NonNull Context context) {
        // Only builds the path; nothing is created on disk here.
        return new File(context.getCacheDir(), "feedback");
    }

    @NonNull
    public static File feedbackImageFolder(@NonNull Context context) {
        return new File(feedbackFolder(context), "images");
    }

    @NonNull
    public static File feedbackSnapshotImageFile(@NonNull Context context, @NonNull String name, boolean check) {
        Objects.requireNonNull(name);
        // check=true creates the folder before returning the file for writing. With false it only
        // builds the path, as loadFeedbackSnapshotImage does when reading.
        if (check) {
            File folder = checkFeedbackFolder(context);
            return new File(folder, name);
        } else {
            return new File(feedbackImageFolder(context), name);
        }
    }

    public static int getAppScreenHeight(@NonNull Activity activity) {
        // Takes the size from the resource display metrics, while the Window overload asks the
        // window's display for its size.
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getAppScreenHeight(@NonNull Window window) {
        Point screenSize = new Point();
        window.getWindowManager().getDefaultDisplay().getSize(screenSize);
        return screenSize.y;
    }

    public static int getAppScreenWidth(@NonNull Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getAppScreenWidth(@NonNull Window window) {
        Point screenSize = new Point();
        window.getWindowManager().getDefaultDisplay().getSize(screenSize);
        return screenSize.x;
    }

    @NonNull
    static List<String> getLocales(@NonNull Context context) {
        Configuration config = context.getResources().getConfiguration();
        List<Locale> locales = new ArrayList<>();
        List<String> keys = new ArrayList<>();
        boolean enNeedAdded = true;
        // Before Android N the configuration exposes only one locale.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            locales.add(config.locale);
        } else {
            LocaleList localeList = config.getLocales();
            for (int i = 0; i < localeList.size(); i++) {
                locales.add(localeList.get(i));
            }
        }
        for (Locale locale3 : locales) {
            String language = locale3.getLanguage();
            String country = locale3.getCountry();
            if ("en".equals(language)) {
                enNeedAdded = false;
                keys.add("en");
                // Stopping at the first English locale means any locales listed after it are never
                // added.
                break;
            }
            keys.add(language + '-' + country);
            if ("zh".equals(language) && "CN".equals(country)) {
                keys.add("zhCN");
            }
            keys.add(language);
        }
        if (enNeedAdded) {
            keys.add("en");
        }
        return keys;
    }

    @Nullable
    static String getText(@NonNull List<String> language, Map<String, String> descriptions) {
        for (String key : language) {
            String desc = descriptions.get(key);
            if (desc != null) return desc;
        }
        return null;
    }

    public static void hideKeyboard(View view){
        try {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm == null) return;
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @NonNull
    static <V extends Page<? extends View>> V inflatePage(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, @LayoutRes int layoutId, boolean isLandscapeScroll) {
        // Inflates with attachToRoot false so the parent supplies layout params, then attaches the
        // view explicitly below.
        View page = inflater.inflate(layoutId, parent, false);
        Configuration configuration = page.getContext().getResources().getConfiguration();
        if(configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && isLandscapeScroll) {
            NestedScrollView view = new NestedScrollView(inflater.getContext());
            // In landscape, when requested, the page is wrapped in a NestedScrollView. The page
            // itself, not the wrapper, is still returned as the Page.
            view.addView(page);
            parent.addView(view);
        }else {
            parent.addView(page);
        }
        //noinspection unchecked
        return (V) page;
    }

    /**
     * is SmallestWidth >= 600dp
     * @return boolean
     */
    public static boolean isSW600dp(@NonNull Context context) {
        // smallestScreenWidthDp does not change with orientation, so the answer is the same in
        // portrait and landscape.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    @Nullable
    public static Bitmap loadFeedbackSnapshotImage(@NonNull Context context, @NonNull String name) throws IOException {
        File file = feedbackSnapshotImageFile(context, name, false);
        if (!file.exists()) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        try (InputStream inStream = new FileInputStream(file)) {
            BitmapFactory.decodeStream(inStream, null, opts);
            // The sample size is the image width divided by 64dp in pixels. A 1080-pixel width at
            // density 3 (192 pixels) gives 5, which the decoder rounds down to 4.
            opts.inSampleSize = opts.outWidth / dip2px(context, 64);
            opts.inJustDecodeBounds = false;
        }
        try (InputStream inStream = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(inStream, null, opts);
        }
    }

    @NonNull
    public static String md5(@NonNull byte[] input) {
        return toHexString(encode("MD5", input));
    }

    /**
     * Evicts in insertion order, not by access, once the size exceeds limit; with limit 2,
     * inserting a third entry drops the first one inserted. Evicted bitmaps are not recycled here.
     */
    public static Map<String, Bitmap> newBitmapCache(final int limit) {
        return new LinkedHashMap<String, Bitmap>() {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
                return size() > limit;
            }
        };
    }

    public static int px2dip(@NonNull Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int)(pxValue/scale + 0.5f);
    }

    public static int px2sp(@NonNull Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int)(pxValue/fontScale + 0.5f);
    }

    @NonNull
    static byte[] readBytes(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[2048];
        int n;
        // Reads until read returns -1; closing the input is left to the caller.
        while (-1 != (n = input.read(buffer, 0, buffer.length))) {
            output.write(buffer, 0, n);
        }
        return output.toByteArray();
    }

    @Nullable
    public static TypedValue resolveAttribute(@NonNull Context context, @AttrRes int attr) {
        TypedValue out = new TypedValue();
        boolean ok = context.getTheme()
                .resolveAttribute(attr, out, /* resolveRefs= */ true);
        // resolveRefs true follows references to the final value; null means the theme does not
        // define the attribute.
        return ok ? out : null;
    }

    @ColorInt
    public static int resolveAttributeColor(@NonNull Context context, @AttrRes int attr, @ColorInt int defColor) {
        TypedValue tv = resolveAttribute(context, attr);
        if (tv == null) return defColor;
        // Returns the raw data field, which holds a color only when the attribute resolves to a
        // color value.
        return tv.data;
    }

    public static int sp2px(@NonNull Context context, float spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int)(spValue*fontScale + 0.5f);
    }

    static void switchAnim(@Nullable Page<?> last, @NonNull Page<?> current, @NonNull ViewGroup parent) {
        // With no previous page, the current one simply appears, with no animation.
        if (last == null) return;
        PageTransition.animateOut(last.self(),
                (short) 3, 200, () -> parent.removeView(last.self()));
        PageTransition.animateIn(current.self(), (short) 1, 200);
    }

    @NonNull
    private static String toHexString(@NonNull byte[] input) {
        // An empty digest gives an empty string.
        if (input.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        for (byte b : input) {
            // Masking with 0xFF stops sign extension, so byte -1 becomes "ff", not "ffffffff".
            // Values below 16 get a leading zero, so 10 becomes "0a".
            String tmp = Integer.toHexString(b & 0xFF);
            if (tmp.length() < 2) {
                sb.append(0);
            }
            sb.append(tmp);
        }
        return sb.toString();
    }
}
