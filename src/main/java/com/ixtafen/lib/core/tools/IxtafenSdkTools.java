package com.ixtafen.lib.core.tools;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.ixtafen.lib.core.IxtafenCore;
import com.ixtafen.lib.core.R;

/**
 * Ixtafen SDK tools class
 */
public class IxtafenSdkTools {
    private static Toast mToast;
    private static TextView mToastView;
    private static long lastClickTime;

    /**
     * avoid multiple click
     */
    public static boolean cantOnClick() {
        // Default window of 550 ms shared with every caller, since lastClickTime is one static
        // value for the whole process.
        return cantOnClick(550);
    }

    /**
     * avoid multiple click
     */
    public static boolean cantOnClick(long interval) {
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - lastClickTime;

        // A click counts as a repeat only when it falls strictly inside the interval after the
        // last accepted one; a zero or negative difference (same millisecond or clock moved back)
        // is accepted and resets the timestamp.
        if (0 < timeDiff && timeDiff < interval) {
            return true;
        } else {
            // Only accepted clicks move the timestamp, so rapid tapping cannot keep extending the
            // blocked window.
            lastClickTime = currentTime;
            return false;
        }
    }

    /**
     * convert dp to px.
     * @param dpValue dp value.
     * @return px value
     */
    public static float dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest; e.g. 10 dp at density 2.625 gives 26.75 in the float
        // version and 26 after truncation here would be 26, while 26.25 + 0.5 truncates to 26.
        return (dpValue * scale + 0.5f);
    }

    /**
     * convert dp to px.
     * @param dpValue dp value.
     * @return px value
     */
    public static int dpToPx(Context context, int dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Truncating after adding 0.5 rounds positive values to nearest, e.g. 3 dp at density 1.5
        // gives 4.5 + 0.5 = 5.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * convert dp to px.
     * @param dpValue dp value.
     * @return px value, or 0 without a context
     */
    public static float dpToPx(float dpValue) {
        Context context = IxtafenCore.getContext();
        if (context == null) {
            return 0;
        }
        float scale = context.getResources().getDisplayMetrics().density;
        return (dpValue * scale + 0.5f);
    }

    /**
     * convert dp to px.
     * @param dpValue dp value.
     * @return px value, or 0 without a context
     */
    public static int dpToPx(int dpValue) {
        Context context = IxtafenCore.getContext();
        if (context == null) {
            return 0;
        }
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * @return Whether the device is a pad
     */
    public static boolean isPad(Context context) {
        // Counts both large and xlarge screen layouts as a pad, since they sort above the normal
        // and small size values.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static void showToast(String str) {
        Context context = IxtafenCore.getContext();
        if (context == null) {
            return;
        }
        if (mToastView == null) {
            // The view and toast are created once and reused, so a new message replaces the text
            // of the current toast instead of stacking toasts.
            mToastView = (TextView) LayoutInflater.from(context).inflate(R.layout.ixtafen_sdk_toast_layout, null, false);
        }
        if (mToast == null) {
            mToast = new Toast(context);
        }
        mToastView.setText(str);
        mToast.setView(mToastView);
        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.show();
    }

    /**
     * Get screen width
     */
    public static int getScreenWidth() {
        Context context = IxtafenCore.getContext();
        if (context == null) {
            // Falls back to a 1080 wide portrait size when no context is available yet.
            return 1080;
        }
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Get screen height
     */
    public static int getScreenHeight() {
        Context context = IxtafenCore.getContext();
        if (context == null) {
            return 1920;
        }
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getBarHeight() {
        Context context = IxtafenCore.getContext();
        if (context == null) {
            return 0;
        }
        int height = 0;
        // The system status bar dimension is looked up by name; when it is not found the id is 0
        // and the height stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            height = context.getResources().getDimensionPixelSize(resourceId);
        }
        return height;
    }

    /**
     * load class.
     * @return the class, or null if it cannot be loaded
     */
    @Nullable
    public static <T> Class<T> classForName(String className) {
        Class<T> clz = null;
        try {
            // Unchecked cast; any load failure, including a missing class, is swallowed and yields
            // null.
            clz = (Class<T>) Class.forName(className);
        } catch (Exception ignored) {
        }
        return clz;
    }
    /**
     * @return Whether a class with this name can be loaded
     */
    public static boolean containsClass(String className) {
        return classForName(className) != null;
    }
}
