package com.ixtafen.order.poly360.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** Globe of the online-PK matching panel that the game's bindings declare. */
public class EarthRotateView extends AppCompatImageView {

    public EarthRotateView(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument constructor; without it, inflating any XML that
     * declares this view throws.
     */
    public EarthRotateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
