/*
 * Draws a circular countdown: a filled disc, an arc for the remaining time and the whole seconds
 * left as centred text. start() posts a TickTask every 16 ms on the UI thread; each run advances
 * the shared TimeTracker, pushes percent and seconds through setProgress, and posts itself again
 * until elapsed reaches the duration, then calls the OnFinishListener once. Geometry (arc and
 * stroke bounds, centre, text size) is cached by updateBounds whenever the size or appearance
 * changes, and onDraw only reads it. Call setTimeMs or setTimeSec before start(), because a zero
 * duration counts as already finished.
 */
package io.bidmachine.rendering.internal.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import io.bidmachine.rendering.internal.Logger;
import io.bidmachine.rendering.internal.ThemeColors;
import io.bidmachine.rendering.internal.TimedComponent;
import io.bidmachine.rendering.model.AppearanceParams;
import io.bidmachine.rendering.model.FontStyleType;
import io.bidmachine.rendering.utils.UiUtils;

public class CountdownView extends View implements TimedComponent {

    private final static float KITKAT_TEXT_SIZE_MULTIPLY_FACTOR = 0.70710677f;
    /**
     * Tick interval, and also the number of milliseconds added to elapsed time on each tick.
     */
    private final static int FRAME_TIME_MS = 16;
    /**
     * Canvas angles start at 3 o'clock and grow clockwise, so 270 puts the arc's start at 12
     * o'clock.
     */
    private final static int START_ANGLE_DEG = 270;
    private final static float START_PERSENT = 100f;

    private final RectF arcBounds = new RectF();
    private final RectF strokeBounds = new RectF();
    private final TimeTracker timer = new TimeTracker();

    private float strokeWidth;
    private float centerX;
    private float centerY;
    private float progressPercent = START_PERSENT;
    private int displaySeconds;
    /**
     * Multiplies the sweep in drawProgress; -1 is what setClockwise(true) stores, so the default
     * is clockwise.
     */
    private byte direction = -1;

    @Nullable
    private Runnable updateRunnable;
    @Nullable
    private OnFinishListener listener;

    @VisibleForTesting
    @NonNull
    final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    @VisibleForTesting
    @NonNull
    final Paint strokePaint;
    @VisibleForTesting
    @NonNull
    final Paint textPaint;

    public CountdownView(Context context) {
        super(context);
        backgroundPaint.setColor(ThemeColors.BACKGROUND_COLOR);
        backgroundPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(ThemeColors.FOREGROUND_COLOR);
        strokePaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(ThemeColors.FOREGROUND_COLOR);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));

        init(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (1 == 0) {
            setMeasuredDimension(0, 0);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void notifyListener() {
        if (listener == null) {
            return;
        }

        listener.onFinished();
    }

    public void start() {
        // Cancels any running chain first so two TickTasks never run at once; elapsed time is not
        // reset, so a start after a stop resumes where it left off.
        stop();
        if (timer.isFinished()) {
            return;
        }

        updateRunnable = new TickTask();

        UiUtils.onUiThread(updateRunnable, FRAME_TIME_MS);
    }

    public void stop() {
        if (updateRunnable == null) {
            return;
        }

        UiUtils.cancelOnUiThread(updateRunnable);

        updateRunnable = null;
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        // displaySeconds stays 0 until the first tick, so nothing is drawn before the countdown
        // begins.
        if (getWidth() == 0 || getHeight() == 0 || displaySeconds == 0) {
            return;
        }

        drawProgress(canvas);
        drawLabel(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        updateBounds();
    }

    public void setClockwise(boolean clockwise) {
        // Example: clockwise gives -1, so at 25% progress the sweep is -1 * (360 - 90) = -270
        // degrees.
        direction = (byte) (clockwise ? -1 : 1);
    }

    public void setListener(@Nullable OnFinishListener listener) {
        this.listener = listener;
    }

    public void setTimeMs(long time) {
        // Also resets elapsed time to 0, so a new duration always restarts the count.
        this.timer.setDuration(time);
    }

    public void setTimeSec(int time) {
        setTimeMs(time * 1000l);
    }

    @Override
    @SuppressLint("WrongConstant")
    public void applyAppearance(@NonNull AppearanceParams appearance) {
        FontStyleType fontStyleType = appearance.getFontStyleType();
        if (fontStyleType != null) {
            textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, fontStyleType.getTypeface()));
        }

        Integer fillColor = appearance.getBackgroundColor();
        if (fillColor != null) {
            backgroundPaint.setColor(fillColor);
        }

        Integer strokeWidth = appearance.getStrokeWidthPx(getContext());
        if (strokeWidth != null) {
            this.strokeWidth = strokeWidth;
            strokePaint.setStrokeWidth(this.strokeWidth);
        }

        Integer strokeColor = appearance.getStrokeColor();
        if (strokeColor != null) {
            strokePaint.setColor(strokeColor);
        }

        updateBounds();
    }

    /**
     * Drops the listener as well as stopping, so a later tick cannot report completion to an old
     * owner.
     */
    public void reset() {
        stop();

        this.listener = null;
    }

    private void drawLabel(@NonNull Canvas canvas) {
        String text = String.valueOf(displaySeconds);

        // ascent is negative, so with ascent -40 and descent 10 the sum is -30 and the baseline
        // goes 15 px below centreY, centring the glyphs vertically.
        float textSpace = textPaint.descent() + textPaint.ascent();
        float textY = centerY - textSpace / 2;

        canvas.drawText(text, centerX, textY, textPaint);
    }

    public void setProgress(float progressPersent, int displaySeconds) {
        if (progressPersent >= 0f || progressPersent <= 100f) {
            this.progressPercent = progressPersent;
        }
        this.displaySeconds = displaySeconds;

        postInvalidate();
    }

    @VisibleForTesting
    void updateBounds() {
        // Side of the square dial: the smaller of the content width and height. Example: 200x100
        // with no padding gives 100.
        int counterSize = Math.min(getWidth() -
                getPaddingLeft() -
                getPaddingRight(), getHeight() -
                getPaddingTop() -
                getPaddingBottom());

        // Centres the square in the full view, so with the 200x100 example the dial spans x
        // 50..150 and y 0..100.
        float leftPadding = (getWidth() - counterSize) / 2f;
        float topPadding = (getHeight() - counterSize) / 2f;

        arcBounds.set(leftPadding, topPadding, leftPadding + counterSize, topPadding + counterSize);

        centerX = arcBounds.centerX();
        centerY = arcBounds.centerY();

        //Stroke makes outside of the circle so we need to shrink it to visualize in arcBounds;
        float boundsPadding = strokeWidth / 2.0f;

        // Insetting by half the stroke width keeps the whole stroke inside arcBounds; the
        // background disc still uses arcBounds itself.
        strokeBounds.set(
                arcBounds.left + boundsPadding,
                arcBounds.top + boundsPadding,
                arcBounds.right - boundsPadding,
                arcBounds.bottom - boundsPadding);

        textPaint.setTextSize(computeTextSize(arcBounds, true));
    }

    private void drawProgress(@NonNull Canvas canvas) {
        // The sweep shrinks as progress grows: 0% gives a full 360-degree ring and 100% gives
        // none.
        float arcAngle = direction * (360f - progressPercent * 360f * 0.01f);
        canvas.drawArc(arcBounds, 0, 360, false, backgroundPaint);
        canvas.drawArc(strokeBounds, START_ANGLE_DEG, arcAngle, false, strokePaint);
    }

    @VisibleForTesting
    float computeTextSize(@NonNull RectF bounds, boolean label) {
        float textSize = bounds.width();
        if (label) {
            textSize -= strokeWidth * 2f;
        }

        textSize *= KITKAT_TEXT_SIZE_MULTIPLY_FACTOR;
        return textSize * 0.9f;
    }

    private void init(@NonNull Context context) {
        // Runs from the constructor, before the view has a size, so the first bounds are
        // degenerate until onSizeChanged calls updateBounds again.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        centerX = UiUtils.dpToPx(context, 54f);
        centerY = UiUtils.dpToPx(context, 54f);
        strokeWidth = UiUtils.dpToPx(context, 3f);

        strokePaint.setStrokeWidth(strokeWidth);

        updateBounds();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent evt) {
        // Passes the event to DetectTouchUtils before normal dispatch; the return value is always
        // the default dispatch result.
        DetectTouchUtils.viewOnTouch("io.bidmachine", this, evt);
        return super.dispatchTouchEvent(evt);
    }

    /**
     * Holds the duration and the elapsed time shared between start() and TickTask; with both at 0
     * it already reports finished.
     */
    private final static class TimeTracker {
        private long durationMs = 0L;
        private long elapsedMs = 0L;

        public long getElapsed() {
            return elapsedMs;
        }

        public long getDuration() {
            return durationMs;
        }

        public boolean isFinished() {
            return elapsedMs >= durationMs;
        }

        public void setElapsed(long elapsed) {
            this.elapsedMs = elapsed;
        }

        public void setDuration(long time) {
            this.durationMs = time;
            setElapsed(0L);
        }
    }

    private class TickTask implements Runnable {

        @Override
        public void run() {
            try {
                long durationMs = timer.getDuration();
                long elapsedMs = timer.getElapsed();

                if (isShown()) {
                    // Computed before the increment, so the first tick shows 0%. Example: duration
                    // 5000 and elapsed 0 give 0% and ceil(5.0) = 5 seconds; at elapsed 4992 the
                    // label shows ceil(0.008) = 1.
                    float progressPercent = 100f * elapsedMs / (float) durationMs;
                    int secUntilComplete = (int) Math.ceil((durationMs - elapsedMs) / 1000.0);

                    // Elapsed time grows only while the view is shown; while it is hidden the task
                    // keeps re-posting itself without advancing, so the countdown pauses.
                    elapsedMs += FRAME_TIME_MS;
                    timer.setElapsed(elapsedMs);

                    setProgress(progressPercent, secUntilComplete);
                }

                if (elapsedMs >= durationMs) {
                    // Reaching the duration ends the chain: no further post is made and the
                    // listener is called once.
                    notifyListener();
                } else {
                    UiUtils.onUiThread(this, FRAME_TIME_MS);
                }

            } catch (Exception e) {
                // An exception skips the re-post, so the countdown stops at that point; it is only
                // logged.
                Logger.log(e);
            }
        }
    }

    public interface OnFinishListener {
        void onFinished();
    }
}
