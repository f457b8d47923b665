package com.ixtafen.order.poly360.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Puzzle progress bar that the game's bindings declare. */
public class ProgressView extends View {

    public ProgressView(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this AttributeSet constructor; without it the progress bar cannot
     * inflate.
     */
    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
