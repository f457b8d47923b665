/*
 * The first page of the flow. It binds up to four reason buttons from the singleton's reason list
 * and shows a loading animation until any reasons exist. A click on an "other" reason hides the
 * dialog, sets the reason and opens an in-app dialog. A plain reason is set and goes straight to
 * the finished page, and any other reason switches to the main page. notifyRefresh reruns the
 * binding so reasons loaded later appear.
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
import androidx.annotation.Nullable;

import com.ixtafen.android.feedback.R;
import com.ixtafen.feedback.FeedbackInAppDialog;
import com.ixtafen.feedback.view.FeedbackAnimView;

public final class FeedbackStartPage extends RelativeLayout implements Page<FeedbackStartPage> {

    @LayoutRes
    static int layoutId() {
        return R.layout.feedback_page_start;
    }

    private Button[] reasonViews;
    private FeedbackAnimView animView;

    public FeedbackStartPage(Context context) {
        super(context);
    }

    public FeedbackStartPage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedbackStartPage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Unlike the other pages, a missing id throws IllegalArgumentException here.
     */
    @NonNull
    private <T extends View> T findView(@IdRes int id) {
        View view = findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("ID does not reference a View inside this View");
        }
        return (T) view;
    }

    /**
     * Does nothing without a registered controller. Each call rebinds text and click listeners, so
     * a refresh replaces the earlier listeners. Buttons past the number of reasons are left as the
     * layout defines them.
     */
    private void setState() {
        final FeedbackInstance inst = FeedbackInstance.getInst();
        final DialogControllerForMain controller = inst.currentController();
        if (controller == null) {
            return;
        }
        int i = 0;
        for (FeedbackReason reason : inst.getReasons()) {
            final Button view = reasonViews[i];
            view.setVisibility(VISIBLE);
            view.setText(Helper.getText(controller.locales, reason.getDescriptions()));
            view.setOnClickListener(v -> {
                if (reason.isOtherReason()) {
                    controller.hide();
                    controller.shared.feedbackContent.setReason(reason.getId(), reason.isCustom());
                    new FeedbackInAppDialog(v.getContext(), controller, controller.shared.settings).show();
                } else if (reason.isPlain()) {
                    controller.shared.feedbackContent.setReason(reason.getId(), reason.isCustom());
                    controller.switchToFinishedPage();
                } else {
                    controller.switchToMainPage(reason, reason.isCustom(), reason.isCustom());
                }
            });
            // Pre-increment caps the loop at four: with six reasons, buttons 1 to 4 are bound and
            // the loop stops when i reaches 4.
            if (++i >= 4) {
                break;
            }
        }
        // The animation stops as soon as at least one reason exists.
        if (!inst.getReasons().isEmpty()) {
            animView.loadStop();
        }
    }

    @Override
    public int getLayoutId() {
        return layoutId();
    }

    @Override
    public void notifyRefresh() {
        setState();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // In the layout editor there is no singleton state to read, so no binding is done.
        if (isInEditMode()) {
            return;
        }

        reasonViews = new Button[] {
                findView(R.id.feedback_reason_1),
                findView(R.id.feedback_reason_2),
                findView(R.id.feedback_reason_3),
                findView(R.id.feedback_reason_4)
        };
        animView = findView(R.id.feedback_start_anim);
        if (FeedbackInstance.getInst().getReasons().isEmpty()) {
            animView.loadLoading();
        } else {
            animView.loadStop();
        }
        setState();
    }

    @Override
    @NonNull
    public FeedbackStartPage self() {
        return this;
    }
}
