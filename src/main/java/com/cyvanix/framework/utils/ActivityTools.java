/*
 * Wraps Activity calls for starting screens, reading resources and setting window flags. Each
 * start method builds an explicit Intent for cls. The keyed variants copy their data into extras
 * through intent(). Every AndFinish variant ends in startActivityAndFinish(Activity, Intent),
 * which starts the new screen before finishing the caller.
 */
package com.cyvanix.framework.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.view.WindowManager;

import java.io.Serializable;

/** Static activity helpers; keys[i] names data[i] as an extra of the started intent. */
public class ActivityTools {

    public static void startActivity(Activity activity, Class<? extends Activity> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    public static void startActivityForResult(Activity activity, Class<? extends Activity> cls, int requestCode) {
        activity.startActivityForResult(new Intent(activity, cls), requestCode);
    }

    public static void startActivityAndFinish(Activity activity, Class<? extends Activity> cls) {
        startActivityAndFinish(activity, new Intent(activity, cls));
    }

    public static void startActivity(Activity activity, Class<? extends Activity> cls, String[] keys, Object... data) {
        activity.startActivity(intent(activity, cls, keys, data));
    }

    public static void startActivityForResult(Activity activity, Class<? extends Activity> cls, int requestCode,
            String[] keys, Object... data) {
        activity.startActivityForResult(intent(activity, cls, keys, data), requestCode);
    }

    public static void startActivityAndFinish(Activity activity, Class<? extends Activity> cls, String[] keys,
            Object... data) {
        startActivityAndFinish(activity, intent(activity, cls, keys, data));
    }

    public static void startActivityAndFinish(Activity activity, Intent it) {
        activity.startActivity(it);
        activity.finish();
    }

    public static String getStringById(Activity activity, int id) {
        return activity.getString(id);
    }

    public static int getColorById(Activity activity, int id) {
        return activity.getColor(id);
    }

    /** Height of the status bar in px, 0 when the system names none. */
    public static int getBarHeight(Activity activity) {
        // getIdentifier returns 0 when no such resource exists, and the next line maps that to 0
        // instead of asking for the size of resource 0.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : activity.getResources().getDimensionPixelSize(id);
    }

    /**
     * The code is set before finish() so that it goes back with the finishing activity.
     */
    public static void finish(Activity activity, int resultCode) {
        activity.setResult(resultCode);
        activity.finish();
    }

    public static void immersiveStatusBar(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public static void fullScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Hides the navigation bar. IMMERSIVE_STICKY lets a swipe show it only briefly, and
     * LAYOUT_HIDE_NAVIGATION lays content out as if the bar were absent. setSystemUiVisibility
     * replaces any earlier UI flags instead of adding to them.
     */
    public static void hideVirtualKey(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    private static Intent intent(Activity activity, Class<? extends Activity> cls, String[] keys, Object... data) {
        Intent intent = new Intent(activity, cls);
        // Pairs keys[i] with data[i] only up to the shorter array, and a null keys array adds no
        // extras. Example: keys {"a","b"} with data (1) puts only "a".
        for (int i = 0; keys != null && i < keys.length && i < data.length; i++) {
            Object value = data[i];
            // Parcelable is tested before Serializable, so a value that is both goes in as
            // Parcelable. Boxed numbers and Strings are Serializable, so they take the
            // Serializable overload. Any other non-null value is stored as its toString(), and
            // null entries are skipped.
            if (value instanceof Parcelable) intent.putExtra(keys[i], (Parcelable) value);
            else if (value instanceof Serializable) intent.putExtra(keys[i], (Serializable) value);
            else if (value != null) intent.putExtra(keys[i], value.toString());
        }
        return intent;
    }
}
