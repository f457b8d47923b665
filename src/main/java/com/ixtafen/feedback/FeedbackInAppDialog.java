/*
 * Shows a secondary dialog on behalf of a main feedback controller. It takes the parent
 * DialogControllerForMain and the Settings, builds its own DialogControllerForInApp from the
 * parent, and lays itself out with the same margin and width rules as the main dialog. Dismissing
 * it calls the child controller's onDestroy.
 */
package com.ixtafen.feedback;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.ixtafen.android.feedback.R;
import com.ixtafen.feedback.internal.DialogControllerForInApp;
import com.ixtafen.feedback.internal.DialogControllerForMain;
import com.ixtafen.feedback.internal.Helper;

public class FeedbackInAppDialog extends Dialog implements DialogInterface.OnDismissListener {
    private DialogControllerForInApp controller;
    private final Feedback.Settings settings;
    private final DialogControllerForMain parentController;

    public FeedbackInAppDialog(@NonNull Context context, @NonNull DialogControllerForMain parentController, @NonNull Feedback.Settings settings) {
        super(context, settings.themeId);
        this.parentController = parentController;
        this.settings = settings;
        setCanceledOnTouchOutside(false);
        setOnDismissListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_in_app_dialog);

        // Created before the window check, so the controller exists for onDismiss even when
        // getWindow returns null.
        controller = new DialogControllerForInApp(this, parentController);

        Window window = getWindow();
        if (window == null) {
            return;
        }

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
        // Forces the root layout's height to WRAP_CONTENT so the dialog grows with its content;
        // there is no landscape height cap here.
        ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        rootLayout.setLayoutParams(layoutParams);

        int width;
        if (isSW600dp) {
            width = Math.min(380, (int)(margin.left + 350f + margin.right));
        } else {
            width = Math.min(320, (int)(margin.left + 290f + margin.right));
        }
        boolean isLandscape = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Landscape only widens the window. With 8 dp margins, 8 + 400 + 8 = 416 dp, which is
        // under the 420 cap.
        if (isLandscape) {
            width = Math.min(420, (int)(margin.left + 400f + margin.right));
        }

        window.setLayout(Helper.dip2px(getContext(), width), ViewGroup.LayoutParams.WRAP_CONTENT);
        // A null background drops the theme's window background, leaving only what the layout
        // draws.
        window.setBackgroundDrawable(null);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        controller.onDestroy();
    }
}
