/*
 * Play-icon adapters draw their ad inside an activity at a given position, size and margins, and
 * remove it again on request.
 */
package com.ew.sdk.nads.ad;

import android.app.Activity;

public abstract class PlayIconAdapter extends AdAdapter {
    public abstract void show(Activity activity, int left, int top, int width, int height, int marginLeft, int marginTop, int marginRight, String page);

    public abstract void hidePlayIconAd(Activity activity);
}
