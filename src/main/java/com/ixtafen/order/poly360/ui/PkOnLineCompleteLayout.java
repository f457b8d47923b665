package com.ixtafen.order.poly360.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Result panel of the online PK screen that the game's bindings declare. */
public class PkOnLineCompleteLayout extends FrameLayout {

    public PkOnLineCompleteLayout(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument constructor; the result panel cannot be declared in
     * XML without it.
     */
    public PkOnLineCompleteLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
