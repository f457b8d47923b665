/*
 * Player contract used by VideoAdElement: set a source, prepare, then play, pause or resume, and
 * finally release. It also exposes a view to display and the duration and position used for
 * progress tracking.
 */
package io.bidmachine.rendering.internal.adform.video.player;

import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.bidmachine.rendering.internal.ClickGuard;
import io.bidmachine.rendering.internal.Resumable;

public interface VideoPlayer extends ClickGuard, Resumable {

    void release();

    void prepare();

    void play();

    void pause();

    /**
     * @return visible component
     */
    @NonNull
    View getView();

    long getDuration();

    long getCurrentPosition();

    /**
     * VideoAdElement calls this before prepare.
     */
    void setSource(@NonNull Uri uri);

    /**
     * Takes null; VideoAdElement sets one listener when it creates the player.
     */
    void setListener(@Nullable PlayerEventListener eventListener);
}
