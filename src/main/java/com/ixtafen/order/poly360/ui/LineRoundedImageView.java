/*
 * An image view that can draw a colored frame over its picture. setShowLine turns the frame on or
 * off and redraws the view. The frame is 4dp wide and is drawn just inside the view's edges.
 */
package com.ixtafen.order.poly360.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** Avatar image that outlines itself when it is the chosen one (setShowLine). */
public class LineRoundedImageView extends AppCompatImageView {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showLine;

    public LineRoundedImageView(Context context) {
        this(context, null);
    }

    public LineRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.rgb(0xFF, 0xC1, 0x07));
        // 4dp turned into pixels. For example, at a density of 2 the stroke is 8px wide.
        linePaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showLine) {
            // A stroke is centred on its path, so moving the rectangle in by half the stroke keeps
            // the whole frame inside the view. With an 8px stroke the rectangle runs from 4 to
            // width minus 4.
            float inset = linePaint.getStrokeWidth() / 2;
            canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, linePaint);
        }
    }
}
