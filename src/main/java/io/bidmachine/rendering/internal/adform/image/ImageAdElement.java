/*
 * Shows an image ad element: a placeholder bitmap decoded from the params is set on construction,
 * and the downloaded source image replaces it later. Loading is reported to the callback at once,
 * before any download starts, so an image element never holds back or fails the ad's load. When
 * the source is empty, or the download fails, the placeholder (if any) stays as the final content.
 */
package io.bidmachine.rendering.internal.adform.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import io.bidmachine.rendering.internal.ImageUtils;
import io.bidmachine.rendering.internal.adform.AdHost;
import io.bidmachine.rendering.internal.adform.BaseAdElement;
import io.bidmachine.rendering.internal.repository.ResourceCallback;
import io.bidmachine.rendering.internal.repository.ResourceRepository;
import io.bidmachine.rendering.model.AdElementParams;
import io.bidmachine.rendering.model.Error;

/**
 * Image element whose view is one ImageView created in the constructor and kept for the element's
 * lifetime.
 */
public class ImageAdElement extends BaseAdElement {

    @NonNull
    @VisibleForTesting
    final ImageView imageView;

    public ImageAdElement(
            @NonNull Context context,
            @NonNull ResourceRepository repository,
            @NonNull AdElementParams params,
            @NonNull AdHost adHost,
            @NonNull io.bidmachine.rendering.internal.event.EventTracker eventTracker) {
        super(context, repository, params, adHost, eventTracker);
        imageView = new ImageView(context);

        // A placeholder that does not decode gives null, and the view then starts empty until the
        // source arrives.
        Bitmap placeholder = ImageUtils.decodeBitmap(params.getPlaceholder());
        if (placeholder != null) {
            imageView.setImageBitmap(placeholder);
        }
    }

    @Override
    public void load() {
        // Image Element is loaded as soon as possible.
        getCallback().onLoaded(this);

        // The source is read after onLoaded has fired, so an empty source returns here with the
        // element already reported loaded.
        final String source = getParams().getSource();
        if (TextUtils.isEmpty(source)) {
            return;
        }
        // Download external resource
        getRepository().loadImage(getContext(), source, new ImageLoadCallback());
    }

    @Nullable
    @Override
    public View getView() {
        return imageView;
    }

    /**
     * Receives the repository result; success swaps the bitmap into the same view, and an error is
     * ignored so the placeholder stays.
     */
    private class ImageLoadCallback implements ResourceCallback<Bitmap> {

        @Override
        public void onSuccess(@NonNull Bitmap result) {
            imageView.setImageBitmap(result);
        }

        @Override
        public void onError(@NonNull Error error) {
            // Nothing to do
        }
    }
}
