/*
 * Video ad element that owns a VideoPlayer, creates it on the UI thread during load and asks the
 * repository for a playable Uri of the source. When the Uri arrives it is set on the player and
 * preparation starts; the player listener then turns player events into event-tracker calls and
 * load or show callbacks. Every player operation is posted through UiUtils.onUiThread and checks
 * the player for null, so calls made before creation or after release do nothing. The view exists
 * only while the player exists.
 */
package io.bidmachine.rendering.internal.adform.video;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import io.bidmachine.rendering.internal.adform.AdHost;
import io.bidmachine.rendering.internal.adform.BaseAdElement;
import io.bidmachine.rendering.internal.adform.video.player.ExoVideoPlayer;
import io.bidmachine.rendering.internal.adform.video.player.PlayerEventListener;
import io.bidmachine.rendering.internal.adform.video.player.VideoPlayer;
import io.bidmachine.rendering.internal.repository.ResourceCallback;
import io.bidmachine.rendering.internal.repository.ResourceRepository;
import io.bidmachine.rendering.model.AdElementParams;
import io.bidmachine.rendering.model.Error;
import io.bidmachine.rendering.utils.UiUtils;
import io.bidmachine.rendering.utils.Volume;

import java.util.concurrent.atomic.AtomicBoolean;

public class VideoAdElement extends BaseAdElement {

    /**
     * Created on the UI thread by load and cleared by destroy; null before load and after release.
     */
    @Nullable
    @VisibleForTesting
    io.bidmachine.rendering.internal.adform.video.player.VideoPlayer player;

    public VideoAdElement(
            @NonNull Context context,
            @NonNull ResourceRepository repository,
            @NonNull AdElementParams params,
            @NonNull AdHost adHost,
            @NonNull io.bidmachine.rendering.internal.event.EventTracker eventTracker) {
        super(context, repository, params, adHost, eventTracker);
    }

    @Override
    public void load() {
        // An empty source fails the load right away, and no player is created and no download is
        // started.
        final String source = getParams().getSource();
        if (TextUtils.isEmpty(source)) {
            // Data Error
            getCallback().onLoadFailed(this, new Error("Source is null or empty"));
            return;
        }
        // Create Video Player
        UiUtils.onUiThread(this::createPlayer);
        // Download external resource
        getRepository().loadVideo(getContext(), source, new VideoSourceCallback());
    }

    @Override
    public void destroy() {
        // Base cleanup runs first; the player release is then posted to the UI thread and sets the
        // field to null.
        super.destroy();
        // Release Video Player
        UiUtils.onUiThread(this::releasePlayer);
    }

    @Override
    public void pause() {
        UiUtils.onUiThread(this::pausePlayer);
    }

    @Override
    public void play() {
        UiUtils.onUiThread(this::playPlayer);
    }

    @Override
    public void resume() {
        UiUtils.onUiThread(this::resumePlayer);
    }

    @Override
    public void mute() {
        UiUtils.onUiThread(this::mutePlayer);
    }

    @Override
    public void unmute() {
        UiUtils.onUiThread(this::unmutePlayer);
    }

    @Nullable
    @Override
    public View getView() {
        // Returns null until createPlayer has run on the UI thread, and again after release.
        return player != null ? player.getView() : null;
    }

    private void createPlayer() {
        player = new ExoVideoPlayer(getContext());
        // The listener is set once at creation and feeds the event tracker and load callbacks for
        // this element.
        player.setListener(new VideoPlayerListener());
    }

    private void releasePlayer() {
        // Release happens once; the null check makes repeated destroy calls harmless.
        if (player != null) {
           player.release();
           player = null;
        }
    }

    private void playPlayer() {
        if (player != null) {
            player.play();
        }
    }

    private void pausePlayer() {
        if (player != null) {
            player.pause();
        }
    }

    private void resumePlayer() {
        if (player != null) {
            player.resume();
        }
    }

    private void mutePlayer() {
        if (player != null) {
            player.mute();
        }
    }

    private void unmutePlayer() {
        if (player != null) {
            player.unmute();
        }
    }

    /**
     * Handles the repository result for the video Uri: success hops to the UI thread to configure
     * the player, failure ends the load with the repository's error.
     */
    private class VideoSourceCallback implements ResourceCallback<Uri> {

        @Override
        public void onSuccess(@NonNull Uri result) {
            // The Uri may arrive off the UI thread, so applying it is posted there like every
            // other player call.
            UiUtils.onUiThread(() ->  applySource(result));
        }

        @Override
        public void onError(@NonNull Error error) {
            // Source Error
            getCallback().onLoadFailed(VideoAdElement.this, error);
        }

        private void applySource(Uri uri) {
            // If the element was destroyed before the Uri arrived, the player is null and the Uri
            // is dropped.
            if (player != null) {
                // The source must be set before prepare so the player has a media item to prepare.
                player.setSource(uri);
                player.prepare();
            }
        }
    }

    private class VideoPlayerListener implements PlayerEventListener {

        @NonNull
        private final AtomicBoolean firstFrameReported = new AtomicBoolean(false);

        @Override
        public void onPrepared(@NonNull VideoPlayer player) {
            getEventTracker().trackPlay();
        }

        @Override
        public void onPlaying(@NonNull VideoPlayer player) {
            getEventTracker().trackPause();
        }

        @Override
        public void onPaused(@NonNull VideoPlayer player) {
            getEventTracker().trackSkip();
        }

        @Override
        public void onBuffering(@NonNull VideoPlayer player) {
            getEventTracker().trackBuffering();
        }

        @Override
        public void onEnded(@NonNull VideoPlayer player) {
            getCallback().onLoaded(VideoAdElement.this);
        }

        @Override
        public void onSeekStarted(@NonNull VideoPlayer player) {
            getEventTracker().trackSeekStarted();
        }

        @Override
        public void onSeekCompleted(@NonNull VideoPlayer player) {
            getEventTracker().trackSeekCompleted();
        }

        @Override
        public void onFirstFrame(@NonNull VideoPlayer player) {
            // compareAndSet lets only the first call through; every later call, from any thread,
            // returns here.
            if (!firstFrameReported.compareAndSet(false, true)) {
                return;
            }
            getEventTracker().trackComplete();
        }

        @Override
        public void onEndOfStream(@NonNull VideoPlayer player) {
            getEventTracker().trackEndOfStream();
        }

        @Override
        public void onPlayingStateChanged(@NonNull VideoPlayer player, boolean isPlaying) {
            io.bidmachine.rendering.internal.event.EventTracker eventTracker = getEventTracker();
            if (isPlaying) {
                eventTracker.trackMute();
            } else {
                eventTracker.trackUnmute();
            }
        }

        @Override
        public void onVolumeChanged(@NonNull VideoPlayer player, @Volume float volume) {
        }

        @Override
        public void onPrepareError(@NonNull VideoPlayer player, @NonNull Error error) {
            // Player Error
            getCallback().onLoadFailed(VideoAdElement.this, error);
        }

        @Override
        public void onPlaybackError(@NonNull VideoPlayer player, @NonNull Error error) {
            // Player Error
            getCallback().onShowFailed(VideoAdElement.this, error);
            onFirstFrame(player);
        }

        @Override
        public void onPositionChanged(@NonNull VideoPlayer player, long position) {
            // The current duration is read from the player at each position update and sent with
            // the position.
            getEventTracker().trackProgress(player.getDuration(), position);
        }
    }
}
