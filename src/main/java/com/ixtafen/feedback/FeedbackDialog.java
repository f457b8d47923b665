/*
 * Shows the main feedback form as a dialog styled by Settings.themeId, sizing its window during
 * onCreate from the Settings margins, the screen width class and the orientation. Everything
 * beyond layout is handed to a DialogControllerForMain, which onCreate builds from the
 * constructor's app values, lifecycle fragment and listener. The dialog is its own dismiss
 * listener, so that controller's onDestroy runs whenever the dialog closes. Feedback.show opens it
 * either directly or from the recovery dialog's click callback.
 */
package com.ixtafen.feedback;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtafen.android.feedback.R;
import com.ixtafen.feedback.internal.DialogControllerForMain;
import com.ixtafen.feedback.internal.Helper;

public final class FeedbackDialog extends Dialog implements DialogInterface.OnDismissListener {
    /**
     * Created in onCreate rather than the constructor, so it exists only after the dialog has been
     * shown; onDismiss calls into it.
     */
    private DialogControllerForMain controller;
    private final Feedback.Settings settings;
    private final String verName;
    private final String appId;
    private final String appSecret;
    private final FeedbackLifecycleFragment fragment;
    private final Feedback.Listener listener;

    public FeedbackDialog(@NonNull Context context, @NonNull String verName, @NonNull String appId, @NonNull String appSecret, @NonNull Feedback.Settings settings, @NonNull FeedbackLifecycleFragment fragment, @Nullable Feedback.Listener listener) {
        super(context, settings.themeId);
        this.settings = settings;
        this.verName = verName;
        this.appId = appId;
        this.appSecret = appSecret;
        this.fragment = fragment;
        this.listener = listener;

        // Touches outside the dialog do not close the form, and every dismissal goes through
        // onDismiss below.
        setCanceledOnTouchOutside(false);
        setOnDismissListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_dialog);

        Window window = getWindow();
        if (window == null) {
            return;
        }

        // Picks the phone or sw600dp margin set from Settings. Both sets are stored in dp and are
        // converted with Helper.dip2px when applied as root padding.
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

        // Width in dp is the content width plus the side margins, capped. On a phone with 16 dp on
        // each side, 16 + 290 + 16 = 322, which is capped to 320; with no margins the width is
        // 290.
        int width;
        if (isSW600dp) {
            width = Math.min(380, (int)(margin.left + 350f + margin.right));
        } else {
            width = Math.min(320, (int)(margin.left + 290f + margin.right));
        }
        boolean isLandscape = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        boolean keyboard = false;
        // Landscape replaces the width rule with a 400 dp base capped at 420. If the app window is
        // no taller than 420 dp in px, the height stays WRAP_CONTENT and keyboard is set for the
        // controller; otherwise the height is fixed at 420 dp.
        if (isLandscape) {
            width = Math.min(420, (int)(margin.left + 400f + margin.right));
            int appScreenHeight = Helper.getAppScreenHeight(window);
            int maxHeight = Helper.dip2px(getContext(), 420f);
            if (appScreenHeight <= maxHeight) {
                keyboard = true;
            } else {
                height = maxHeight;
            }
        }

        // Built after the size decision because the keyboard flag is a constructor argument.
        controller = new DialogControllerForMain(this, verName, appId, appSecret, fragment, settings, listener, keyboard);

        window.setLayout(Helper.dip2px(getContext(), width), height);
        // A ColorDrawable of 0 is fully transparent, so only the layout's own drawing shows around
        // the padded content.
        window.setBackgroundDrawable(new ColorDrawable(0));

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
