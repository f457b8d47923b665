/*
 * A RelativeLayout page that shows the end of the feedback flow. After inflation it looks up a
 * finish button and an animation view and returns them through getters that throw if they are
 * called before inflation has finished. It has nothing to refresh, and self returns the page typed
 * as its own class for the Page interface.
 */
package com.ixtafen.feedback.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.ixtafen.android.feedback.R;
import com.ixtafen.feedback.view.FeedbackAnimView;

import java.util.Objects;

public class FeedbackFinishPage extends RelativeLayout implements Page<FeedbackFinishPage> {

    /**
     * Static, so the layout can be named before any instance exists; getLayoutId forwards here.
     */
    @LayoutRes
    static int layoutId() {
        return R.layout.feedback_page_finish;
    }

    private Button finishButton;
    private FeedbackAnimView animView;

    public FeedbackFinishPage(Context context) {
        super(context);
    }

    public FeedbackFinishPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedbackFinishPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Casts to whatever type the caller's target expects; a missing id throws NullPointerException
     * with "View is null" instead of returning null.
     */
    @NonNull
    private <T extends View> T findView(@IdRes int id) {
        View view = findViewById(id);
        return (T) Objects.requireNonNull(view, "View is null");
    }

    @NonNull
    public FeedbackAnimView getAnimView() {
        return Objects.requireNonNull(animView, "Call must be after onFinishInflate.");
    }

    @NonNull
    public Button getFinishButton() {
        return Objects.requireNonNull(finishButton, "Call must be after onFinishInflate.");
    }

    @Override
    public int getLayoutId() {
        return layoutId();
    }

    /**
     * The page holds no data to redraw, so a refresh does nothing.
     */
    @Override
    public void notifyRefresh() {
    }

    /**
     * Children exist only once inflation has finished, so the lookups run here; until then both
     * fields are null and the getters throw.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        finishButton = findView(R.id.feedback_finish_button);
        animView = findView(R.id.feedback_finish_anim);
    }

    @Override
    @NonNull
    public FeedbackFinishPage self() {
        return this;
    }
}
