package com.ixtafen.order.poly360.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** Player slot of the online-PK matching panel that the game's bindings declare. */
public class ProgressImageView extends AppCompatImageView {

    public ProgressImageView(Context context) {
        super(context);
    }

    /**
     * Inflation from XML calls this constructor; without it the player slot's layout throws when
     * inflated.
     */
    public ProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
