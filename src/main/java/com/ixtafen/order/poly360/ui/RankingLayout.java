package com.ixtafen.order.poly360.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Ranking panel of the online PK screen that the game's bindings declare. */
public class RankingLayout extends FrameLayout {

    public RankingLayout(Context context) {
        super(context);
    }

    /**
     * Inflation calls this two-argument constructor; removing it makes the ranking panel's XML
     * fail to inflate.
     */
    public RankingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
