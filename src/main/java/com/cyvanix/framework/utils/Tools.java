/*
 * Offers app-wide static helpers that read the application Context stored by init. init must run
 * first: before it the context is null, and any helper that uses it throws. Preferences live in
 * one private file named after the package, and get and set pick the typed call from the runtime
 * class of the value. It also keeps one click throttle for the whole process and a press effect
 * for views.
 */
package com.cyvanix.framework.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;

/** App-wide helpers of the cyvanix framework over the application context set by init. */
public class Tools {

    /**
     * Minimum gap in milliseconds between two taps that cantOnclik accepts.
     */
    private static final long CLICK_INTERVAL = 500;
    private static Context context;
    /**
     * Time of the last accepted tap, shared by all views, so a tap on one view also blocks taps on
     * other views for the interval.
     */
    private static long lastClickTime;

    public static void init(Context context) {
        // Keeps the application context, not the one passed in, so an Activity given here is not
        // held for the life of the process.
        Tools.context = context.getApplicationContext();
    }

    static Context getContext() {
        return context;
    }

    private static SharedPreferences preferences() {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /** The stored value of key, or valueDef while unset; the type of valueDef picks the getter. */
    public static Object getSharedPreferencesValue(String key, Object valueDef) {
        SharedPreferences sp = preferences();
        if (valueDef instanceof Boolean) return sp.getBoolean(key, (Boolean) valueDef);
        if (valueDef instanceof Integer) return sp.getInt(key, (Integer) valueDef);
        if (valueDef instanceof Long) return sp.getLong(key, (Long) valueDef);
        if (valueDef instanceof Float) return sp.getFloat(key, (Float) valueDef);
        // Any other type, including String, a Double or a null default, reads a string; for
        // example a Double 3.5 reads with default "3.5". If the key holds a different type than
        // valueDef, the SharedPreferences getter throws ClassCastException.
        return sp.getString(key, valueDef == null ? null : valueDef.toString());
    }

    public static void setSharedPreferencesValue(String key, Object value) {
        SharedPreferences.Editor editor = preferences().edit();
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else editor.putString(key, value == null ? null : value.toString());
        // apply() updates memory at once and writes to disk in the background, with no result to
        // check.
        editor.apply();
    }

    public static String getResString(int id) {
        return context.getString(id);
    }

    public static int getResColor(int id) {
        return context.getColor(id);
    }

    public static boolean isPad() {
        // Example: a phone with a 411 dp smallest width gives false, and a 600 dp or wider screen
        // gives true.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static int dpToPx(int dp) {
        // Rounds instead of truncating: 3 dp at density 2.625 is 7.875, which gives 8 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** True for a tap that follows the last accepted one too closely; such taps are dropped. */
    public static boolean cantOnclik() {
        long now = System.currentTimeMillis();
        // With the 500 ms gap, taps at 0, 300 and 600 ms give false, true and false. A rejected
        // tap leaves the stamp at 0, so fast tapping cannot extend the block. The stamp starts at
        // 0, so the first tap is always accepted.
        if (now - lastClickTime < CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** Dims the view while it is pressed (and shrinks it a little when scale is set). */
    @SuppressLint("ClickableViewAccessibility")
    public static void setOnclickBackground(View view, final boolean scale) {
        view.setOnTouchListener((v, event) -> {
            boolean down = event.getAction() == MotionEvent.ACTION_DOWN;
            // Only down, up and cancel change the look; moves do not. Cancel restores the view
            // when the gesture is taken away.
            if (down || event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                v.setAlpha(down ? 0.7f : 1f);
                if (scale) {
                    v.setScaleX(down ? 0.95f : 1f);
                    v.setScaleY(down ? 0.95f : 1f);
                }
            }
            // Returning false leaves the event unconsumed, so the view's own press and click
            // handling still runs.
            return false;
        });
    }
}
