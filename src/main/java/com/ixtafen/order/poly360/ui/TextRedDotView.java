package com.ixtafen.order.poly360.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** Text view of the home screen (the star count) that the home layout declares. */
public class TextRedDotView extends AppCompatTextView {

    public TextRedDotView(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this constructor; without it the home layout cannot inflate the star
     * count.
     */
    public TextRedDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
