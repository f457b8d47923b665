/*
 * Draws a horizontal progress bar as two lines across the content width: a full-width track in the
 * background colour, then a line from the left padding covering the given percentage. The stroke
 * width is the measured height, so both lines fill the bar's height.
 */
package io.bidmachine.rendering.internal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import io.bidmachine.rendering.internal.ProgressReceiver;
import io.bidmachine.rendering.internal.ThemeColors;
import io.bidmachine.rendering.internal.TimedComponent;
import io.bidmachine.rendering.model.AppearanceParams;

public class LinearProgressView extends View implements TimedComponent, ProgressReceiver {

    @NonNull
    @VisibleForTesting
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @VisibleForTesting
    float progressPercent = 0;
    @VisibleForTesting
    int progressColor = ThemeColors.FOREGROUND_COLOR;
    @VisibleForTesting
    int backgroundColor = Color.TRANSPARENT;

    public LinearProgressView(Context context) {
        super(context);
    }

    @Override
    public void applyAppearance(@NonNull AppearanceParams appearance) {
        Integer backgroundColor = appearance.getBackgroundColor();
        if (backgroundColor != null) {
            this.backgroundColor = backgroundColor;
        }

        // The stroke colour from the appearance is used as the fill of the progress line; both
        // colours take effect on the next draw.
        Integer progressColor = appearance.getStrokeColor();
        if (progressColor != null) {
            this.progressColor = progressColor;
        }

    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Vertical centre of the stroke; with the stroke as thick as the measured height, a line
        // along this y covers the whole bar.
        float heightCenter = getMeasuredHeight() / 2f + getPaddingTop();

        paint.setColor(backgroundColor);
        canvas.drawLine(getPaddingLeft(), heightCenter, getPaddingLeft() + width, heightCenter, paint);

        paint.setColor(progressColor);
        // Example: a content width of 200 at 40% gives an 80 px line.
        float progressWidth = width * progressPercent / 100f;
        canvas.drawLine(getPaddingLeft(), heightCenter, getPaddingLeft() + progressWidth, heightCenter, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Set after measuring, because the stroke must match the height that was just measured.
        paint.setStrokeWidth(getMeasuredHeight());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent evt) {
        DetectTouchUtils.viewOnTouch("io.bidmachine", this, evt);
        return super.dispatchTouchEvent(evt);
    }

    @Override
    public void setProgress(long duration, long current, float percent) {
      this.progressPercent = percent;
        postInvalidate();
    }
}
