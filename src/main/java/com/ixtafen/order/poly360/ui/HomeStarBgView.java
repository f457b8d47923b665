package com.ixtafen.order.poly360.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** View of the home screen, declared by index_activity_layout. */
public class HomeStarBgView extends View {

    public HomeStarBgView(Context context) {
        super(context);
    }

    /**
     * Layout inflation needs this AttributeSet constructor, or the declaring layout fails to
     * inflate.
     */
    public HomeStarBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
