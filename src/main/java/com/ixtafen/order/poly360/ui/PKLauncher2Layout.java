/*
 * A FrameLayout with the two standard view constructors. The second one is used when the view is
 * inflated from layout XML attributes.
 */
package com.ixtafen.order.poly360.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** View of the home screen, declared by index_activity_layout. */
public class PKLauncher2Layout extends FrameLayout {

    public PKLauncher2Layout(Context context) {
        super(context);
    }

    public PKLauncher2Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
