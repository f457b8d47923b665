/*
 * Clips a RelativeLayout's children to rounded corners. The children are drawn into an offscreen
 * layer, each corner's area outside its arc is erased with a DST_OUT paint, and the layer is then
 * composited back. Radii are read in pixels from the ew_RoundLayout attributes, default to 30, and
 * a radius of zero leaves that corner square. The four corner helpers rely on that layer being
 * open, so dispatchDraw calls them only between saveLayer and restore.
 */
package com.ew.sdk.ads.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ew.sdk.R;

public class RoundLayout extends RelativeLayout
{

    private Paint roundPaint;
    private Paint imagePaint;

    /**
     * These are the defaults used when an attribute is absent; they are cast to int before being
     * passed, so a default of 30f is passed as 30.
     */
    private float topLeftRadius = 30f;
    private float topRightRadius = 30f;
    private float bottomLeftRadius = 30f;
    private float bottomRightRadius = 30f;

    public RoundLayout(Context context)
    {
        this(context, null);
    }

    public RoundLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // From the one-argument constructor attrs is null, and every read below then returns its
        // default.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ew_RoundLayout);
        topLeftRadius = array.getDimensionPixelSize(R.styleable.ew_RoundLayout_roundTopLeftRadius, (int) topLeftRadius);
        topRightRadius = array.getDimensionPixelSize(R.styleable.ew_RoundLayout_roundTopRightRadius, (int) topRightRadius);
        bottomLeftRadius = array.getDimensionPixelSize(R.styleable.ew_RoundLayout_roundBottomLeftRadius, (int) bottomLeftRadius);
        bottomRightRadius = array.getDimensionPixelSize(R.styleable.ew_RoundLayout_roundBottomRightRadius, (int) bottomRightRadius);
        // Returns the TypedArray for reuse, so it must come after every read.
        array.recycle();

        roundPaint = new Paint();
        roundPaint.setColor(0xFFFFFFFF);
        roundPaint.setAntiAlias(true);
        roundPaint.setStyle(Paint.Style.FILL);
        // DST_OUT keeps the destination only where this paint is transparent, so filling a shape
        // with opaque white clears those pixels of the layer, and the white itself never shows.
        roundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        imagePaint = new Paint();
        // With no xfermode, restore blends the layer back with normal source-over.
        imagePaint.setXfermode(null);
    }

    /**
     * 绘制左上角圆角
     */
    private void drawTopLeft(Canvas canvas)
    {
        if (topLeftRadius > 0)
        {
            Path path = new Path();
            // The path goes from (0,r) to the corner (0,0) and on to (r,0), then arcs on the
            // circle centred at (r,r) from -90 to -180 degrees, back to (0,r). With r = 30 it
            // covers only the sliver between the square corner and the curve.
            path.moveTo(0, topLeftRadius);
            path.lineTo(0, 0);
            path.lineTo(topLeftRadius, 0);
            path.arcTo(new RectF(
                    0,
                    0,
                    topLeftRadius * 2,
                    topLeftRadius * 2),
                    -90,
                    -90);
            path.close();

            canvas.drawPath(path, roundPaint);
        }
    }

    /**
     * 绘制右上角圆角
     */
    private void drawTopRight(Canvas canvas)
    {
        if (topRightRadius > 0)
        {
            int w = getWidth();
            Path path = new Path();
            // The path follows (w-r,0), (w,0), (w,r), then arcs on the circle centred at (w-r,r)
            // from 0 to -90 degrees, back to (w-r,0).
            path.moveTo(w - topRightRadius, 0);
            path.lineTo(w, 0);
            path.lineTo(w, topRightRadius);
            path.arcTo(new RectF(
                            w - topRightRadius * 2,
                            0,
                            w,
                            topRightRadius * 2),
                    0,
                    -90);
            path.close();

            canvas.drawPath(path, roundPaint);
        }
    }

    /**
     * 绘制左下角圆角
     */
    private void drawBottomLeft(Canvas canvas)
    {
        if (bottomLeftRadius > 0)
        {
            int h = getHeight();
            Path path = new Path();
            // The path follows (0,h-r), (0,h), (r,h), then arcs on the circle centred at (r,h-r)
            // from 90 to 180 degrees, back to (0,h-r).
            path.moveTo(0, h - bottomLeftRadius);
            path.lineTo(0, h);
            path.lineTo(bottomLeftRadius, h);
            path.arcTo(new RectF(
                            0,
                            h - bottomLeftRadius * 2,
                            bottomLeftRadius * 2,
                            h),
                    90,
                    90);
            path.close();

            canvas.drawPath(path, roundPaint);
        }
    }

    /**
     * 绘制右下角圆角
     */
    private void drawBottomRight(Canvas canvas)
    {
        if (bottomRightRadius > 0)
        {
            int h = getHeight();
            int w = getWidth();
            Path path = new Path();
            // The path follows (w-r,h), (w,h), (w,h-r), then arcs on the circle centred at
            // (w-r,h-r) from 0 to 90 degrees, back to (w-r,h).
            path.moveTo(w - bottomRightRadius, h);
            path.lineTo(w, h);
            path.lineTo(w, h - bottomRightRadius);
            path.arcTo(new RectF(
                            w - bottomRightRadius * 2,
                            h - bottomRightRadius * 2,
                            w,
                            h),
                    0,
                    90);
            path.close();

            canvas.drawPath(path, roundPaint);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas)
    {
        // The offscreen layer keeps the DST_OUT erasing confined to the children's pixels. Without
        // it, the corner shapes would also clear whatever the canvas held underneath.
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()),
                imagePaint,
                Canvas.ALL_SAVE_FLAG);
        // Children draw first, so the corner shapes that follow cut into their pixels.
        super.dispatchDraw(canvas);

        drawTopLeft(canvas);
        drawTopRight(canvas);
        drawBottomLeft(canvas);
        drawBottomRight(canvas);

        // Pops the layer opened above and blends it onto the canvas through imagePaint, so the
        // trimmed children appear.
        canvas.restore();
    }
}
