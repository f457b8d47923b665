package com.ixtafen.order.poly360.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** Ring of the online-PK matching panel that the game's bindings declare. */
public class LineRotateView extends AppCompatImageView {

    public LineRotateView(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument constructor; without it, XML that declares the ring
     * fails to inflate.
     */
    public LineRotateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
