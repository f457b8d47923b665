/*
 * Draws a circular progress indicator. It spins while loading; on completion it traces a full
 * circle and then a check mark for success or a cross for failure. The public load methods set a
 * status that onDraw switches on. The loading spinner keeps itself running by posting another
 * invalidate at the end of each frame. Success and failure run on ValueAnimators whose listeners
 * write 0 to 1 progress fields and invalidate, and onDraw turns those fields into path lengths
 * with PathMeasure.getSegment. Colours, stroke width and radius come from XML attributes, falling
 * back to blue, green, red, 6 and 100.
 */
package com.ixtafen.feedback.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ixtafen.android.feedback.R;

public class FeedbackAnimView extends View {
    private final RectF rectF = new RectF();
    private Paint mPaint;
    private int progressColor = Color.BLUE;
    private int loadSuccessColor = Color.GREEN;
    private int loadFailureColor = Color.RED;

    private float progressWidth = 6.0F;
    private float progressRadius = 100.0F;

    /**
     * Loading arc state in degrees: startAngle and sweepAngle define the drawn arc, minAngle is
     * where the current cycle began, and curAngle is an extra whole-canvas rotation that grows
     * every frame.
     */
    private int startAngle = -90;
    private int minAngle = -90;
    private int sweepAngle = 120;
    private int curAngle = 0;

    public FeedbackAnimView(Context context) {
        this(context, null);
    }

    public FeedbackAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedbackAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FeedbackAnimView, defStyleAttr, 0);

        progressColor = typedArray.getColor(R.styleable.FeedbackAnimView_feedback_progress_color, progressColor);
        loadSuccessColor = typedArray.getColor(R.styleable.FeedbackAnimView_feedback_success_color, loadSuccessColor);
        loadFailureColor = typedArray.getColor(R.styleable.FeedbackAnimView_feedback_failure_color, loadFailureColor);
        progressWidth = typedArray.getDimension(R.styleable.FeedbackAnimView_feedback_progress_width, progressWidth);
        progressRadius = typedArray.getDimension(R.styleable.FeedbackAnimView_feedback_progress_radius, progressRadius);
        typedArray.recycle();

        initPaint();
        initPath();
        initAnim();
    }

    private ValueAnimator circleAnimator;
    private void initAnim() {
        // The one circle-tracing animator is reused by both the success and failure sets, which
        // supply its duration.
        circleAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        circleAnimator.addUpdateListener(valueAnimator -> {
            circleValue = (float) valueAnimator.getAnimatedValue();
            invalidate();
        });
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setColor(progressColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
        mPaint.setStrokeWidth(progressWidth);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    private Path mPathCircle;
    private PathMeasure mPathMeasure;
    private Path mPathCircleDst;
    private Path successPath;
    private Path failurePathLeft;
    private Path failurePathRight;

    /**
     * Progress fractions from 0 to 1, written by the animator listeners and read in onDraw.
     */
    private float circleValue;
    private float successValue;
    private float failValueLeft;
    private float failValueRight;

    private void initPath() {
        mPathCircle = new Path();
        mPathMeasure = new PathMeasure();
        mPathCircleDst = new Path();
        successPath = new Path();
        failurePathLeft = new Path();
        failurePathRight = new Path();
    }

    public enum StatusEnum {
        Loading,
        LoadSuccess,
        LoadFailure,
        Stop
    }

    private StatusEnum mStatus;

    /**
     * Clears progress and paths so a new result animation starts from an empty circle; onDraw
     * appends to these paths on every frame, so stale content would otherwise remain.
     */
    private void resetPath() {
        successValue = 0.0f;
        circleValue = 0.0f;
        failValueLeft = 0.0f;
        failValueRight = 0.0f;

        mPathCircle.reset();
        mPathCircleDst.reset();
        failurePathLeft.reset();
        failurePathRight.reset();
        successPath.reset();
    }

    private void setStatus(StatusEnum status) {
        mStatus = status;
    }


    private void startFailAnim() {
        ValueAnimator failureAnimatorRight = ValueAnimator.ofFloat(0.0f, 1.0f);
        failureAnimatorRight.addUpdateListener(animation -> {
            failValueRight = (float) animation.getAnimatedValue();
            invalidate();
        });

        ValueAnimator failureAnimatorLeft = ValueAnimator.ofFloat(0.0f, 1.0f);
        failureAnimatorLeft.addUpdateListener(animation -> {
            failValueLeft = (float) animation.getAnimatedValue();
            invalidate();
        });

        AnimatorSet failureAnimatorSet = new AnimatorSet();
        // Order: the circle first, then the top-right to bottom-left stroke of the cross, then the
        // other stroke; setDuration gives each of the three 500 ms.
        failureAnimatorSet.play(failureAnimatorRight).after(circleAnimator).before(failureAnimatorLeft);
        failureAnimatorSet.setDuration(500);
        failureAnimatorSet.start();
    }

    private void startSuccessAnim() {
        ValueAnimator successAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        successAnimator.addUpdateListener(animation -> {
            successValue = (float) animation.getAnimatedValue();
            invalidate();
        });

        AnimatorSet successAnimatorSet = new AnimatorSet();
        // The circle first, then the check mark, each taking 500 ms.
        successAnimatorSet.play(successAnimator).after(circleAnimator);
        successAnimatorSet.setDuration(500);
        successAnimatorSet.start();
    }

    public void loadLoading() {
        setVisibility(VISIBLE);
        setStatus(StatusEnum.Loading);
        // Starts the frame loop, which onDraw keeps going while the status stays Loading; the
        // result methods skip this because their animators invalidate.
        postInvalidateOnAnimation();
    }

    public void loadSuccess() {
        resetPath();
        setStatus(StatusEnum.LoadSuccess);
        startSuccessAnim();
    }

    public void loadFailure() {
        resetPath();
        setStatus(StatusEnum.LoadFailure);
        startFailAnim();
    }

    public void loadStop() {
        setStatus(StatusEnum.Stop);
        // Once the status leaves Loading, onDraw posts no further frame, which ends the spinner
        // loop.
        setVisibility(INVISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();
        // 偏移画布
        canvas.translate(getPaddingLeft(), getPaddingTop());
        // Only the width is read, so the drawing treats the content area as square; size sets the
        // centre and the mark proportions.
        int size = (int) (getWidth() - getPaddingLeft() - getPaddingRight());
        float center = size / 2.0f;
        if (mStatus == StatusEnum.Loading) {
            mPaint.setColor(progressColor);


            // Growth phase: while the head has not moved from the cycle's start, the arc lengthens
            // by 6 degrees per frame.
            if (startAngle == minAngle) {
                sweepAngle += 6;
            }

            // From the initial values the sweep grows from 120 to 300 over 30 frames; on that
            // frame both branches run, giving start -84 and sweep 294. After that, start advances
            // 6 and sweep shrinks 6 per frame until it reaches 18, where the > 20 guard stops it.
            if (sweepAngle >= 300 || startAngle > minAngle) {
                startAngle += 6;
                if (sweepAngle > 20) {
                    sweepAngle -= 6;
                }
            }


            // Once the head is more than 300 degrees past minAngle (start 216 in the example), the
            // cycle restarts there with a 20-degree arc, and growth resumes on the next frame.
            if (startAngle > minAngle + 300) {
                startAngle %= 360;

                minAngle = startAngle;
                sweepAngle = 20;
            }
            // Adds a steady spin of 4 degrees per frame on top of the arc motion.
            curAngle += 4;
            canvas.rotate(curAngle, center, center);

            rectF.set(center - progressRadius, center - progressRadius,
                    center + progressRadius, center + progressRadius);


            canvas.drawArc(rectF, startAngle, sweepAngle, false, mPaint);

            // Requests the next frame, which keeps the loading animation going without an
            // animator.
            postInvalidateOnAnimation();
        } else if (mStatus == StatusEnum.LoadSuccess) {
            mPaint.setColor(loadSuccessColor);
            mPathCircle.addCircle(center, center, progressRadius, Path.Direction.CW);
            mPathMeasure.setPath(mPathCircle, false);
            // Draws the first circleValue fraction of the circle's length, so the ring is traced
            // clockwise as the animator runs.
            mPathMeasure.getSegment(0, circleValue * mPathMeasure.getLength(), mPathCircleDst, true);
            canvas.drawPath(mPathCircleDst, mPaint);

            // The check mark starts only after the circle animator has reached its end value of
            // exactly 1.
            if (circleValue == 1.0f) {
                // The check points are fractions of size; with size 200 they are (75, 100), (100,
                // 120) and (133.3, 80).
                successPath.moveTo(size / 8f * 3f, size / 2f);
                successPath.lineTo(size / 2f, size / 5f * 3f);
                successPath.lineTo(size / 3f * 2f, size / 5f * 2f);
                mPathMeasure.nextContour();
                mPathMeasure.setPath(successPath, false);
                mPathMeasure.getSegment(0, successValue * mPathMeasure.getLength(), mPathCircleDst, true);
                canvas.drawPath(mPathCircleDst, mPaint);
            }
        } else if (mStatus == StatusEnum.LoadFailure) {
            mPaint.setColor(loadFailureColor);

            mPathCircle.addCircle(center, center, progressRadius, Path.Direction.CW);
            mPathMeasure.setPath(mPathCircle, false);
            mPathMeasure.getSegment(0, circleValue * mPathMeasure.getLength(), mPathCircleDst, true);
            canvas.drawPath(mPathCircleDst, mPaint);

            if (circleValue == 1.0f) {
                // First stroke of the cross, from top right (2/3, 1/3 of size) to bottom left
                // (1/3, 2/3).
                failurePathRight.moveTo(size / 3f * 2f, size / 3f);
                failurePathRight.lineTo(size / 3f, size / 3f * 2f);
                mPathMeasure.nextContour();
                mPathMeasure.setPath(failurePathRight, false);
                mPathMeasure.getSegment(0, failValueRight * mPathMeasure.getLength(), mPathCircleDst, true);
                canvas.drawPath(mPathCircleDst, mPaint);
            }

            // Second stroke, from top left to bottom right, drawn only after the first has
            // finished.
            if (failValueRight == 1.0f) {
                failurePathLeft.moveTo(size / 3f, size / 3f);
                failurePathLeft.lineTo(size / 3f * 2f, size / 3f * 2f);
                mPathMeasure.nextContour();
                mPathMeasure.setPath(failurePathLeft, false);
                mPathMeasure.getSegment(0, failValueLeft * mPathMeasure.getLength(), mPathCircleDst, true);
                canvas.drawPath(mPathCircleDst, mPaint);
            }
        }
        canvas.restore();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // The natural size fits the circle's diameter, one stroke width (half on each side) and
        // the padding; with the defaults 100 and 6 that is 206 plus padding. Only an EXACTLY spec
        // overrides it.
        int desiredWidth = (int) (progressRadius * 2 + progressWidth + getPaddingLeft() + getPaddingRight());
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            desiredWidth = widthSize;
        }
        int desiredHeight = (int) (progressRadius * 2 + progressWidth + getPaddingTop() + getPaddingBottom());
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            desiredHeight = heightSize;
        }

        setMeasuredDimension(desiredWidth, desiredHeight);
    }
}
