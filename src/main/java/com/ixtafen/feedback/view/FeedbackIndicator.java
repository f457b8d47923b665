/*
 * Draws a three-step progress bar: circles at the left, centre and right, two lines between them,
 * and a label under each circle. The step equal to currentState is an enlarged ring with larger
 * text. Earlier steps are filled circles with a white check, and later steps are light filled
 * circles. Lines before the current step use the dark colour. Sizes are fixed multiples of screen
 * density set in init, colours can be overridden by FeedbackStyle attributes, and setCurrentState
 * triggers a redraw.
 */
package com.ixtafen.feedback.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtafen.android.feedback.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FeedbackIndicator extends View {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_SELECTED = 1;
    public static final int STATE_SUBMIT = 2;

    @IntDef({STATE_NORMAL, STATE_SELECTED, STATE_SUBMIT})
    @Retention(RetentionPolicy.SOURCE)
    @interface State {
    }

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final PointF center = new PointF();
    private final Path finishedIcon = new Path();

    private int primaryColor = 0xFF3F79FF;
    private int darkColor = 0xFF3532D3;
    private int secondaryColor = 0xFFEEEEFD;
    private int textSecondaryColor = 0xFF8789A8;
    private int textHintColor = 0xFFB8BBD1;
    /**
     * Labels for the three steps, indexed by the STATE constants.
     */
    private String[] text;

    private float lineWidth;
    private float finishedIconWidth;
    private float circleSize;
    private float normalTextSize;
    private float paddingLeft;
    private float paddingRight;

    @State
    private int currentState = STATE_SELECTED;

    public FeedbackIndicator(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public FeedbackIndicator(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FeedbackIndicator(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void draw(Canvas canvas, float cx, float cy, String text, int state) {
        // The order of the constant values decides the look: a step below the current one counts
        // as finished, a step above it as not yet reached.
        if (state == currentState) {
            drawCurrent(canvas, cx, cy, text);
        } else if (state < currentState) {
            drawPrev(canvas, cx, cy, text);
        } else {
            drawNext(canvas, cx, cy, text);
        }
    }

    private void drawCurrent(Canvas canvas, float cx, float cy, String text) {
        strokePaint.setColor(primaryColor);
        strokePaint.setStrokeWidth(lineWidth * 1.3f);
        textPaint.setColor(textSecondaryColor);
        textPaint.setTextSize(normalTextSize * 1.2f);
        // The ring's radius is 1.08 times that of the other circles, and its label sits lower (1.2
        // instead of 1 circleSize) so the larger text clears it.
        canvas.drawCircle(cx, cy, circleSize * 0.54f, strokePaint);
        canvas.drawText(text, cx, cy + circleSize * 1.2f + normalTextSize * 0.5f, textPaint);
    }

    private void drawLine(Canvas canvas, boolean dark, float fromX, float toX) {
        strokePaint.setColor(dark ? darkColor : secondaryColor);
        canvas.drawLine(fromX, center.y, toX, center.y, strokePaint);
    }

    private void drawLines(Canvas canvas) {
        strokePaint.setStrokeWidth(lineWidth);

        // The line starts at the left circle's centre, hidden under the fill, or at its edge when
        // that step is the unfilled current ring. It ends 0.6 circleSize before the middle so it
        // stays clear of a current ring there. Example at density 2 and width 400 with the middle
        // step current: from 62 to 183.2.
        drawLine(canvas,
                currentState > STATE_NORMAL,
                paddingLeft + circleSize * (STATE_NORMAL == currentState ? 1f : 0.5f),
                center.x - circleSize * (STATE_SELECTED == currentState ? 0.6f : 0.35f));

        // Mirrors the first line, from the middle circle to the right circle; center.x * 2 is the
        // view width.
        drawLine(canvas,
                currentState > STATE_SELECTED,
                center.x + circleSize * (STATE_SELECTED == currentState ? 0.6f : 0.35f),
                center.x * 2f - circleSize * (STATE_SUBMIT == currentState ? 1f : 0.5f) - paddingRight);
    }

    private void drawNext(Canvas canvas, float cx, float cy, String text) {
        fillPaint.setColor(secondaryColor);
        textPaint.setColor(textHintColor);
        textPaint.setTextSize(normalTextSize);
        canvas.drawCircle(cx, cy, circleSize / 2f, fillPaint);
        canvas.drawText(text, cx, cy + circleSize + normalTextSize * 0.5f, textPaint);
    }

    private void drawPrev(Canvas canvas, float cx, float cy, String text) {
        fillPaint.setColor(primaryColor);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeWidth(finishedIconWidth);
        textPaint.setColor(textHintColor);
        textPaint.setTextSize(normalTextSize);
        canvas.drawCircle(cx, cy, circleSize / 2f, fillPaint);
        canvas.save();
        // The check path is built relative to the circle's top-left corner, so the canvas moves
        // there and is restored afterwards.
        canvas.translate(cx - circleSize / 2f, cy - circleSize / 2f);
        canvas.drawPath(finishedIcon, strokePaint);
        canvas.restore();
        canvas.drawText(text, cx, cy + circleSize + normalTextSize * 0.5f, textPaint);
    }

    private void init(@NonNull Context context, @Nullable AttributeSet attrs) {
        float density = context.getResources().getDisplayMetrics().density;
        lineWidth = density * 3f;
        finishedIconWidth = density * 2.5f;
        circleSize = density * 14f;
        normalTextSize = density * 9f;
        paddingLeft = paddingRight = density * 24f;
        text = new String[]{
                context.getString(R.string.feedback_option_general),
                context.getString(R.string.feedback_option_select),
                context.getString(R.string.feedback_option_submit),
        };

        obtainStyledAttributes(context, attrs);
        initPaint();
        // Must run after the size setup, because the icon points are derived from circleSize.
        initFinishedIcon();
    }

    private void initFinishedIcon() {
        // With circleSize 28 the check runs through (7, 14), (11.2, 18.9) and (21, 11.2).
        PointF finishedIconCenter = new PointF(circleSize / 2f, circleSize / 2f);
        finishedIcon.moveTo(finishedIconCenter.x * 0.5f, finishedIconCenter.y);
        finishedIcon.lineTo(finishedIconCenter.x * 0.8f, finishedIconCenter.y * 1.35f);
        finishedIcon.lineTo(finishedIconCenter.x * 1.5f, finishedIconCenter.y * 0.8f);
    }

    private void initPaint() {
        strokePaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    private void obtainStyledAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        // The one-argument constructor passes null attributes, so the default colours are kept.
        if (attrs == null) return;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FeedbackStyle);
        primaryColor = a.getColor(R.styleable.FeedbackStyle_feedbackPrimaryColor, primaryColor);
        secondaryColor = a.getColor(R.styleable.FeedbackStyle_feedbackSecondaryColor, secondaryColor);
        darkColor = a.getColor(R.styleable.FeedbackStyle_feedbackDarkColor, darkColor);
        textSecondaryColor = a.getColor(R.styleable.FeedbackStyle_feedbackTextSecondaryColor, textSecondaryColor);
        textHintColor = a.getColor(R.styleable.FeedbackStyle_feedbackTextHintColor, textHintColor);
        a.recycle();
    }

    @State
    public int getCurrentState() {
        return currentState;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        // The centre is recomputed on every draw so that drawLines, which reads it, follows size
        // changes.
        center.set(width / 2f, height / 2f);

        drawLines(canvas);
        draw(canvas, 0 + circleSize / 2f + paddingLeft, center.y, text[STATE_NORMAL], STATE_NORMAL);
        draw(canvas, center.x, center.y, text[STATE_SELECTED], STATE_SELECTED);
        draw(canvas, width - circleSize / 2f - paddingRight, center.y, text[STATE_SUBMIT], STATE_SUBMIT);
    }

    public void setCurrentState(@State int currentState) {
        this.currentState = currentState;
        // Redraws on the next animation frame with no animated transition between states.
        postInvalidateOnAnimation();
    }
}
