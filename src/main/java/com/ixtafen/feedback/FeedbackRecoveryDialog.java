/*
 * Asks whether to continue stored feedback content or start over; Feedback.show opens it when
 * FeedbackInstance reports existing content. Both buttons route to onClick, which clears the
 * stored content only for feedback_recreate, dismisses this dialog and then calls the supplied
 * listener. In Feedback.show that listener opens the main FeedbackDialog. It uses the phone or
 * sw600dp margin and width rules but has no landscape branch and no dismiss listener.
 */
package com.ixtafen.feedback;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.ixtafen.android.feedback.R;
import com.ixtafen.feedback.internal.FeedbackInstance;
import com.ixtafen.feedback.internal.Helper;

public final class FeedbackRecoveryDialog extends Dialog implements View.OnClickListener {
    private final Feedback.Settings settings;
    private final View.OnClickListener listener;

    public FeedbackRecoveryDialog(@NonNull Context context, @NonNull Feedback.Settings settings, @NonNull View.OnClickListener listener) {
        super(context, settings.themeId);
        this.settings = settings;
        this.listener = listener;
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Only the recreate button discards the saved content; feedback_import leaves it in place.
        if (v.getId() == R.id.feedback_recreate) {
            FeedbackInstance.getInst().cleanContent();
        }
        // Dismissed before the listener runs, so this dialog is already closing when the next one
        // is shown.
        dismiss();
        listener.onClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_recovery_dialog);

        boolean isSW600dp = Helper.isSW600dp(getContext());
        Margin margin;

        if (!isSW600dp) {
            margin = settings.paddings;
        } else {
            margin = settings.sw600dpPaddings;
        }

        final ViewGroup rootLayout = findViewById(R.id.feedback_root_layout);
        rootLayout.setPadding(
                Helper.dip2px(getContext(), margin.left),
                Helper.dip2px(getContext(), margin.top),
                Helper.dip2px(getContext(), margin.right),
                Helper.dip2px(getContext(), margin.bottom)
        );

        // Click handlers are attached before the window check, so both buttons still work if
        // getWindow returns null.
        findViewById(R.id.feedback_recreate).setOnClickListener(this);
        findViewById(R.id.feedback_import).setOnClickListener(this);

        Window window = getWindow();
        if (window == null) {
            return;
        }

        // Uses the same caps as the other dialogs: on sw600dp the width is min(380, left + 350 +
        // right) dp, otherwise min(320, left + 290 + right).
        int width;
        if (isSW600dp) {
            width = Math.min(380, (int)(margin.left + 350f + margin.right));
        } else {
            width = Math.min(320, (int)(margin.left + 290f + margin.right));
        }

        window.setLayout(Helper.dip2px(getContext(), width), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(null);

        if (settings.debug) {
            View debugView = findViewById(R.id.feedback_debug_view);
            debugView.setBackgroundResource(R.drawable.feedabck_debug_border);
            debugView.setVisibility(View.VISIBLE);
        }
    }
}
