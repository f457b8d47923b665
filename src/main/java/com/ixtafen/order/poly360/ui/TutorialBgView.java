package com.ixtafen.order.poly360.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Backdrop of the puzzle tutorial that the game's bindings declare. */
public class TutorialBgView extends View {

    public TutorialBgView(Context context) {
        super(context);
    }

    /**
     * Inflation from XML calls this AttributeSet constructor; the tutorial backdrop cannot inflate
     * without it.
     */
    public TutorialBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
