package com.ixtafen.order.poly360.ui.index;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The star box of the home screen, holding the star count. */
public class StarLayout extends LinearLayout {

    public StarLayout(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument constructor; the star box cannot be declared in XML
     * without it.
     */
    public StarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
