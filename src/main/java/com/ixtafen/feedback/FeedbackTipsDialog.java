/*
 * Shows the tips variant of the feedback dialog, which Feedback.showTips opens. It holds the same
 * app values, lifecycle fragment and listener as the main dialog. It hands them to a
 * DialogControllerForTips, which onCreate creates after the window has been sized. Dismissing the
 * dialog always runs that controller's onDestroy through the dialog's own dismiss listener.
 */
package com.ixtafen.feedback;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtafen.android.feedback.R;
import com.ixtafen.feedback.internal.DialogControllerForTips;
import com.ixtafen.feedback.internal.Helper;

public class FeedbackTipsDialog extends Dialog implements DialogInterface.OnDismissListener {
    /**
     * Set only in onCreate, after the window check has passed.
     */
    private DialogControllerForTips controller;
    private final Feedback.Settings settings;
    private final String verName;
    private final String appId;
    private final String appSecret;
    private final FeedbackLifecycleFragment fragment;
    private final Feedback.Listener listener;

    public FeedbackTipsDialog(@NonNull Context context, @NonNull String verName, @NonNull String appId, @NonNull String appSecret, @NonNull Feedback.Settings settings, @NonNull FeedbackLifecycleFragment fragment, @Nullable Feedback.Listener listener) {
        super(context, settings.themeId);
        this.settings = settings;
        this.verName = verName;
        this.appId = appId;
        this.appSecret = appSecret;
        this.fragment = fragment;
        this.listener = listener;
        setCanceledOnTouchOutside(false);
        setOnDismissListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_tips_dialog);

        Window window = getWindow();
        if (window == null) {
            return;
        }

        // Margins come from the phone or sw600dp set and become root padding in px through
        // Helper.dip2px.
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

        // On sw600dp with 20 dp margins on each side, 20 + 350 + 20 = 390, which is capped to 380
        // dp.
        int width;
        if (isSW600dp) {
            width = Math.min(380, (int)(margin.left + 350f + margin.right));
        } else {
            width = Math.min(320, (int)(margin.left + 290f + margin.right));
        }
        boolean isLandscape = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // In landscape the width base becomes 400 dp, capped at 420. The height is fixed at 420 dp
        // only when the app window is taller than that; shorter windows keep WRAP_CONTENT. Unlike
        // the main dialog, no keyboard flag is passed on.
        if (isLandscape) {
            width = Math.min(420, (int)(margin.left + 400f + margin.right));
            int appScreenHeight = Helper.getAppScreenHeight(window);
            int maxHeight = Helper.dip2px(getContext(), 420f);
            if (appScreenHeight > maxHeight) {
                height = maxHeight;
            }
        }

        controller = new DialogControllerForTips(this, verName, appId, appSecret, fragment, settings, listener);

        window.setLayout(Helper.dip2px(getContext(), width), height);
        // Clearing the background leaves only what the layout draws visible.
        window.setBackgroundDrawable(null);

        // Debug mode gives feedback_debug_view a border drawable and makes it visible.
        if (settings.debug) {
            View debugView = findViewById(R.id.feedback_debug_view);
            debugView.setBackgroundResource(R.drawable.feedabck_debug_border);
            debugView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        controller.onDestroy();
    }
}
