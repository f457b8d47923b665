/*
 * Ad element that shows playback progress in a ProgressView and reports itself loaded as soon as
 * load is called. Progress values reach it through onProgress, which forwards them unchanged to
 * the view.
 */
package io.bidmachine.rendering.internal.adform.progress;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import io.bidmachine.rendering.internal.adform.AdHost;
import io.bidmachine.rendering.internal.adform.BaseAdElement;
import io.bidmachine.rendering.internal.repository.ResourceRepository;
import io.bidmachine.rendering.internal.view.ProgressView;
import io.bidmachine.rendering.model.AdElementParams;

public class ProgressAdElement extends BaseAdElement {

    @NonNull
    @VisibleForTesting
    final ProgressView progressView;

    public ProgressAdElement(
            @NonNull Context context,
            @NonNull ResourceRepository repository,
            @NonNull AdElementParams params,
            @NonNull AdHost adHost,
            @NonNull io.bidmachine.rendering.internal.event.EventTracker eventTracker) {
        super(context, repository, params, adHost, eventTracker);
        progressView = new ProgressView(context);
    }

    /**
     * Passes position, total and duration straight to the view, which keeps no other state here.
     */
    @Override
    public void onProgress(long progress, long total, float duration) {
        progressView.setProgress(progress, total, duration);
    }

    @Override
    public void load() {
        // Has nothing to fetch, so it reports loaded synchronously.
        getCallback().onLoaded(this);
    }

    @Nullable
    @Override
    public View getView() {
        return progressView;
    }
}
