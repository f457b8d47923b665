/*
 * Static setters that forward translation, scale and rotation values straight to the View;
 * translation is in pixels, and rotation is in degrees around the view's pivot.
 */
package com.common.utils;

import android.view.View;

/** View transform setters. */
public class ViewUtils {
    public static void setTranslationX(View view, float x) {
        view.setTranslationX(x);
    }

    public static void setTranslationY(View view, float y) {
        view.setTranslationY(y);
    }

    public static void setScaleX(View view, float x) {
        view.setScaleX(x);
    }

    public static void setScaleY(View view, float y) {
        view.setScaleY(y);
    }

    public static void setRotation(View view, float r) {
        view.setRotation(r);
    }
}
