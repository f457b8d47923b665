/*
 * Holds per-dialog state shared by a feedback dialog's pages: an executor, a bitmap cache, an HTTP
 * client, an optional listener, settings, the app id and the content being edited. submit runs the
 * upload on the executor and shows its result on the UI thread. The destroy methods cancel any
 * pending submission, and when asked to shut down they stop the worker and pass the final state to
 * the listener.
 */
package com.ixtafen.feedback.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtafen.android.feedback.R;
import com.ixtafen.android.telemetry.DeviceIdentifier;
import com.ixtafen.feedback.Feedback;
import com.ixtafen.feedback.view.FeedbackAnimView;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Future;

public class FeedbackShared {

    final FeedbackExecutor scheduler = new FeedbackExecutor();

    final Map<String, Bitmap> cache = Helper.newBitmapCache(4);

    /**
     * Starts at 1 and is set to 0 after a successful submit; the destroy methods pass it to the
     * listener.
     */
    @Feedback.State
    public int state = 1;

    @NonNull
    final FeedbackHttpClient client = new FeedbackHttpClient();

    @Nullable
    final Feedback.Listener listener;

    @NonNull
    public final Feedback.Settings settings;

    @NonNull
    final String appId;

    @NonNull
    final FeedbackContent feedbackContent;

    public FeedbackShared(@Nullable Feedback.Listener listener, @NonNull final Feedback.Settings settings,
                          @NonNull String appId, @NonNull FeedbackContent feedbackContent) {
        this.listener = listener;
        this.settings = settings;
        this.appId = appId;
        this.feedbackContent = feedbackContent;
        // The content takes its params from the settings once, at construction.
        feedbackContent.setParams(settings.getParams());
    }

    Future<?> requestSubmit;

    /**
     * The pending submit is cancelled on every call, while the remaining steps run only when
     * needShutdown2 is true. The listener is told last, after the worker has stopped and the
     * content decision is made.
     */
    public void destroyForMain(boolean needShutdown2) {
        destroyRequestSubmit();
        if (!needShutdown2) {
            return;
        }
        scheduler.shutdownWorker();
        // Keep the content only when it was selected and has text or images
        if (feedbackContent.getReason() == null || !feedbackContent.isReasonSelected()
                || feedbackContent.getUserInput() == null && feedbackContent.getImages().isEmpty()) {
            // The content is dropped unless a reason is set and selected and there is user input
            // or at least one image.
            FeedbackInstance.getInst().setCurrentContent(null);
        }
        if (listener != null) {
            listener.feedback(state);
        }
    }

    public void destroyForTips(boolean needShutdown2) {
        destroyRequestSubmit();
        if (!needShutdown2) {
            return;
        }
        scheduler.shutdownWorker();
        if (listener != null) {
            listener.feedback(state);
        }
    }

    /**
     * The field is cleared before cancel, so a repeated call finds null and does nothing; cancel
     * may interrupt a running upload.
     */
    void destroyRequestSubmit() {
        if (requestSubmit != null) {
            Future<?> future = requestSubmit;
            requestSubmit = null;
            future.cancel(/*mayInterruptIfRunning*/true);
        }
    }

    /**
     * Hides the button and shows the loading animation, then uploads on the executor. On success
     * it sets state to 0, clears the singleton's content, shows success and runs the given
     * runnable after 1300 ms. On a false result or an IOException it shows the failure animation
     * and a toast, and after 1200 ms restores the button.
     */
    void submit(Button view, FeedbackAnimView animView, Runnable failure, boolean anonymous) {
        view.setVisibility(View.INVISIBLE);
        animView.setVisibility(View.VISIBLE);
        animView.loadLoading();
        // The task uses the application context, not the view's, for the device id and the toast.
        final Context context = animView.getContext().getApplicationContext();
        // Decided before the task starts. When there is no retain key, the content is dropped from
        // the singleton right after scheduling, without waiting for the upload result.
        boolean destroyContent = feedbackContent.getRetainKey() == null;
        scheduler.execute(() -> {
            try {
                if (FeedbackRemoteApi.submitFeedback(client, feedbackContent, anonymous,
                        DeviceIdentifier.getIdentifier(context).id)) {
                    state = 0;
                    FeedbackInstance.getInst().cleanContent();

                    scheduler.runOnUiThread(() -> {
                        animView.loadSuccess();
                        scheduler.scheduleDelayed(1300, failure);
                    });
                    return;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            scheduler.runOnUiThread(() -> {
                    animView.loadFailure();
                    Toast.makeText(context, R.string.feedback_submit_failed, Toast.LENGTH_SHORT).show();
                });
            scheduler.scheduleDelayed(1200, () -> {
                view.setVisibility(View.VISIBLE);
                animView.setVisibility(View.INVISIBLE);
            });
        });
        if (destroyContent) {
            FeedbackInstance.getInst().setCurrentContent(null);
        }
    }
}
