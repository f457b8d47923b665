/*
 * Shows up to four feedback reasons as radio buttons, plus a text input and a submit button,
 * filled from the shared FeedbackInstance. After inflation it looks up its child views, shows the
 * loading animation if no reasons are loaded yet, and fills itself. notifyRefresh repeats the
 * fill, for example once the reasons arrive. The current tips controller receives focus changes of
 * the input and checked changes of each button, and each button's tag holds its reason id.
 */
package com.ixtafen.feedback.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.ixtafen.android.feedback.R;
import com.ixtafen.feedback.view.FeedbackAnimView;

public class FeedbackTipsPage extends RelativeLayout implements Page<FeedbackTipsPage> {
    /**
     * Holds the four reason buttons in layout order; setState fills them from index 0 upward.
     */
    AppCompatRadioButton[] reasonViews;
    FeedbackAnimView animView;
    EditText userInput;
    Button submit;

    @NonNull
    private <T extends View> T findViewByIdOrThrow(@IdRes int id) {
        View view = findViewById(id);
        if (view == null) throw new IllegalArgumentException("ID does not reference a View inside this View");
        //noinspection unchecked
        return (T) view;
    }

    public FeedbackTipsPage(Context context) {
        super(context);
    }

    public FeedbackTipsPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedbackTipsPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @LayoutRes
    static int layoutId() {
        return R.layout.feedback_page_tips;
    }

    private void setState() {
        FeedbackInstance inst = FeedbackInstance.getInst();
        DialogControllerForTips controller = inst.currentTipsController();
        // Without a current controller nothing is wired up, and the page waits for a later
        // notifyRefresh.
        if (controller == null) return;
        // With no tips, the input, the submit button and the loading animation keep their current
        // state.
        if (!inst.getTips().isEmpty()) {
            userInput.setVisibility(View.VISIBLE);
            submit.setVisibility(View.VISIBLE);
            userInput.setOnFocusChangeListener(controller);
            int i = 0;
            for (FeedbackReason reason : inst.getTips()) {
                AppCompatRadioButton button = reasonViews[i];
                button.setVisibility(View.VISIBLE);
                // Uses the first of the controller's locale keys that has a description; the
                // result is null when none match.
                String text = Helper.getText(controller.locales, reason.getDescriptions());
                button.setText(text);
                button.setOnCheckedChangeListener(controller);
                button.setTag(reason.getId());
                i++;
                // At most four reasons are shown. With two reasons, buttons 1 and 2 are filled,
                // and buttons 3 and 4 keep their layout visibility.
                if (i >= 4) break;
            }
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
        // In the layout editor preview, view lookup and access to the singleton are skipped.
        if (isInEditMode()) return;
        reasonViews = new AppCompatRadioButton[] {
                findViewByIdOrThrow(R.id.feedback_reason_1),
                findViewByIdOrThrow(R.id.feedback_reason_2),
                findViewByIdOrThrow(R.id.feedback_reason_3),
                findViewByIdOrThrow(R.id.feedback_reason_4)
        };
        animView = findViewByIdOrThrow(R.id.feedback_tips_anim);
        userInput = findViewByIdOrThrow(R.id.feedback_tips_user_input);
        submit = findViewByIdOrThrow(R.id.feedback_submit);
        if (FeedbackInstance.getInst().getTips().isEmpty()) {
            // Reasons not loaded yet, so the loading animation runs until a refresh with reasons
            // calls loadStop.
            animView.loadLoading();
        } else {
            animView.loadStop();
        }
        setState();
    }

    @Override
    @NonNull
    public FeedbackTipsPage self() {
        return this;
    }
}
