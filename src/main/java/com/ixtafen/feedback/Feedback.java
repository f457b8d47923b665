package com.ixtafen.feedback;

import android.app.Dialog;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ixtafen.android.feedback.R;
import com.ixtafen.feedback.internal.FeedbackInstance;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;
import java.util.Objects;

@SuppressWarnings("unused")
public final class Feedback {

    /**
     * Public identifiers the shown code never reads; keep the literal values unchanged for any
     * code that compares against them.
     */
    public static final String IN_APP_MODE_ID = "xd45kd8jfn661jqa";
    public static final String IN_APP_SCENE_ID = "i75prmjxx42t7mya";

    /**
     * Source-only IntDef, so the check exists for lint alone and callers still receive a plain int
     * at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({STATE_NOT_SUBMITTED, STATE_SUBMITTED})
    public @interface State {
    }
    /** The feedback has not been submitted. */
    public static final int STATE_NOT_SUBMITTED = 1;
    /** The feedback has been submitted. */
    public static final int STATE_SUBMITTED = 0;

    private Feedback() {
    }

    /**
     * Returns the activity's lifecycle fragment, adding one when none is attached, so every dialog
     * shares a single instance per activity.
     */
    @NonNull
    public static FeedbackLifecycleFragment requireFragment(@NonNull FragmentActivity activity) {
        FragmentManager childFragmentManager = activity.getSupportFragmentManager();
        FeedbackLifecycleFragment fragment = null;
        // Scans all fragments without breaking early, so when several are attached the last one in
        // the list wins.
        for (Fragment fmt : childFragmentManager.getFragments()) {
            if (fmt instanceof FeedbackLifecycleFragment) {
                fragment = (FeedbackLifecycleFragment)fmt;
            }
        }
        // The add is committed asynchronously, so a second call before it runs still finds no
        // fragment and adds another.
        if (fragment == null) {
            fragment = FeedbackLifecycleFragment.newInstance();
            // State loss is allowed so the call cannot throw after onSaveInstanceState; if the
            // activity is then recreated, the fragment may not be restored.
            childFragmentManager.beginTransaction()
                    .add(fragment, "FeedbackLifecycle")
                    .commitAllowingStateLoss();
        }
        return fragment;
    }

    public static Dialog show(@NonNull FragmentActivity activity, @NonNull String version) {
        // App id and secret come from string resources, so a missing resource throws
        // Resources.NotFoundException here instead of when submitting.
        return show(activity, version, activity.getString(R.string.sdkX_ixtafen_app_id), activity.getString(R.string.sdkX_ixtafen_app_secret));
    }

    public static Dialog showTips(@NonNull FragmentActivity activity, @NonNull String version) {
        return showTips(activity, version, activity.getString(R.string.sdkX_ixtafen_app_id), activity.getString(R.string.sdkX_ixtafen_app_secret));
    }

    public static Dialog show(@NonNull FragmentActivity activity, @NonNull String version, @NonNull String appId) {
        return show(activity, version, appId, activity.getString(R.string.sdkX_ixtafen_app_secret));
    }

    public static Dialog showTips(@NonNull FragmentActivity activity, @NonNull String version, @NonNull String appId) {
        // Passes null settings and listener directly, so the defaults are built in the
        // six-argument overload.
        return showTips(activity, version, appId, activity.getString(R.string.sdkX_ixtafen_app_secret), null, null);
    }

    public static Dialog show(@NonNull FragmentActivity activity, @NonNull String version, @NonNull String appId, @NonNull String appSecret) {
        return show(activity, version, appId, appSecret, null, null);
    }

    public static Dialog showTips(@NonNull FragmentActivity activity, @NonNull String version, @NonNull String appId, @NonNull String appSecret) {
        return showTips(activity, version, appId, appSecret, null, null);
    }

    /**
     * Show the feedback dialog.
     *
     * @param activity        FragmentActivity
     * @param version         Your App Version.
     * @param appId           APP ID
     * @param appSecret       APP SECRET
     * @return Dialog the shown dialog
     */
    public static Dialog show(@NonNull FragmentActivity activity, @NonNull String version, @NonNull String appId, @NonNull String appSecret, @Nullable Settings settings, @Nullable Feedback.Listener listener) {
        // Null checks run before any dialog is built, but appSecret is never checked and may reach
        // the dialog as null.
        Objects.requireNonNull(activity, "Activity must be non-null.");
        if (settings == null) {
            settings = new Settings();
        }

        Objects.requireNonNull(version);
        Objects.requireNonNull(appId);
        // When saved content exists, the recovery dialog is shown first and the returned Dialog is
        // that prompt, not the feedback form.
        if (FeedbackInstance.getInst().existContent()) {
            // Effectively final copy, because the lambda cannot capture the reassigned settings
            // parameter.
            Settings finalSettings = settings;
            Dialog dialog = new FeedbackRecoveryDialog(activity, settings, v -> {
                // The form opens only after the user chooses in the prompt, by which time the
                // activity may be finishing; opening a dialog then would leak its window.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    new FeedbackDialog(activity, version, appId, appSecret, finalSettings, requireFragment(activity), listener).show();
                }
            });
            dialog.show();
            return dialog;
        } else {
            FeedbackDialog dialog = new FeedbackDialog(activity, version, appId, appSecret, settings, requireFragment(activity), listener);
            dialog.show();
            return dialog;
        }
    }

    /**
     * Same argument rules as show, but it never offers recovery of saved content.
     */
    public static Dialog showTips(@NonNull FragmentActivity activity, @NonNull String version, @NonNull String appId, @NonNull String appSecret, @Nullable Settings settings, @Nullable Feedback.Listener listener) {
        Objects.requireNonNull(activity, "Activity must be non-null.");
        if (settings == null) {
            settings = new Settings();
        }

        Objects.requireNonNull(version);
        Objects.requireNonNull(appId);
        Dialog dialog = new FeedbackTipsDialog(activity, version, appId, appSecret, settings, requireFragment(activity), listener);
        dialog.show();
        return dialog;
    }

    public interface Listener {
        /**
         * feedback callback
         * @param state Status of feedback
         */
        void feedback(@State int state);
    }

    /**
     * Mutable builder shared by reference with every dialog that receives it, so later changes
     * affect dialogs created afterwards.
     */
    public static final class Settings {

        /**
         * Values are in dp; the sw600dp set is chosen on screens whose smallest width is at least
         * 600dp, and both sets default to zero.
         */
        final Margin paddings = new Margin();
        final Margin sw600dpPaddings = new Margin();
        Map<String, Object> params = null;
        int themeId = R.style.FeedbackDefaultStyle;
        boolean debug = false;

        public Settings() {
        }

        /**
         * Returns the stored map itself, or null when no params were set.
         */
        @Nullable
        public Map<String, Object> getParams() {
            return params;
        }

        @NonNull
        public Settings setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * Set the margin below the dialog
         *
         * @param value The margin below the Dialog to the screen when the screen (dp)
         * @param sw600dpValue sw>600 The margin below the Dialog to the screen when the screen (dp)
         */
        @NonNull
        public Settings setPaddingBottom(float value, float sw600dpValue) {
            // Each side setter writes both the normal and the sw600dp value together, so both must
            // always be supplied.
            paddings.bottom = value;
            sw600dpPaddings.bottom = sw600dpValue;
            return this;
        }

        /**
         * Set the margin to the left of the dialog
         *
         * @param value The margin to the left of the dialog to the screen when the screen (dp)
         * @param sw600dpValue sw>600 The margin to the left of the dialog to the screen when the screen (dp)
         */
        @NonNull
        public Settings setPaddingLeft(float value, float sw600dpValue) {
            paddings.left = value;
            sw600dpPaddings.left = sw600dpValue;
            return this;
        }

        /**
         * Set the margin to the right of the dialog
         *
         * @param value The margin to the right of the dialog to the screen when the screen (dp)
         * @param sw600dpValue sw>600 The margin to the right of the dialog to the screen when the screen (dp)
         */
        @NonNull
        public Settings setPaddingRight(float value, float sw600dpValue) {
            paddings.right = value;
            sw600dpPaddings.right = sw600dpValue;
            return this;
        }

        /**
         * Set the margin above the dialog
         *
         * @param value The margin to the top of the dialog to the screen when the screen (dp)
         * @param sw600dpValue sw>600 The margin to the top of the dialog to the screen when the screen (dp)
         */
        @NonNull
        public Settings setPaddingTop(float value, float sw600dpValue) {
            paddings.top = value;
            sw600dpPaddings.top = sw600dpValue;
            return this;
        }

        /**
         * Set the margin to the dialog on the screen
         * @param left The margin to the left of the dialog to the screen when the screen (dp)
         * @param top The margin to the top of the dialog to the screen when the screen (dp)
         * @param right The margin to the right of the dialog to the screen when the screen (dp)
         * @param bottom Margin under the dialog to the screen when the screen (dp)
         * @param sw600dpLeft sw>600 The margin to the left of the dialog to the screen when the screen (dp)
         * @param sw600dpTop sw>600 The margin to the top of the dialog to the screen when the screen (dp)
         * @param sw600dpRight sw>600 The margin to the right of the dialog to the screen when the screen (dp)
         * @param sw600dpBottom sw>600 Margin under the dialog to the screen when the screen (dp)
         */
        @NonNull
        public Settings setPaddings(float left, float top, float right, float bottom, float sw600dpLeft, float sw600dpTop, float sw600dpRight, float sw600dpBottom) {
            paddings.setMargins(left, top, right, bottom);
            sw600dpPaddings.setMargins(sw600dpLeft, sw600dpTop, sw600dpRight, sw600dpBottom);
            return this;
        }

        @NonNull
        public Settings setParams(@Nullable Map<String, Object> params) {
            this.params = params;
            return this;
        }

        /**
         * Set the theme
         * @param themeId Theme ID used by the feedback dialogs
         */
        @NonNull
        public Settings setTheme(@StyleRes int themeId) {
            this.themeId = themeId;
            return this;
        }
    }

}
