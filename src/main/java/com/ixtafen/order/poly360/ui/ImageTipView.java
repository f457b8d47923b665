package com.ixtafen.order.poly360.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** Tip counter of the puzzle screen that the game's bindings declare. */
public class ImageTipView extends AppCompatTextView {

    public ImageTipView(Context context) {
        super(context);
    }

    /**
     * Inflation from XML calls this constructor; removing it makes any layout that declares the
     * tip view throw.
     */
    public ImageTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
