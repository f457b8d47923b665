/*
 * Adapts the ExoPlayer library to the AbstractVideoPlayer base: the base drives playback through
 * the package-level hooks, and this class forwards ExoPlayer listener events back into the base's
 * notify, ticker and error methods. The constructor builds the player, registers itself as its
 * listener and attaches it to a PlayerView with built-in controls turned off. release frees the
 * ExoPlayer and detaches it from the view, so the instance cannot be reused afterwards.
 */
package io.bidmachine.rendering.internal.adform.video.player;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import io.bidmachine.media3.common.MediaItem;
import io.bidmachine.media3.common.PlaybackException;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.exoplayer.ExoPlayer;
import io.bidmachine.media3.ui.PlayerView;
import io.bidmachine.rendering.utils.Volume;

public class ExoVideoPlayer extends AbstractVideoPlayer implements Player.Listener {

    @NonNull
    @VisibleForTesting
    final ExoPlayer exoPlayer;
    @NonNull
    @VisibleForTesting
    final PlayerView playerView;

    public ExoVideoPlayer(@NonNull Context context) {
        exoPlayer = new ExoPlayer.Builder(context).build();
        exoPlayer.addListener(this);

        playerView = new PlayerView(context);
        playerView.setPlayer(exoPlayer);
        // Controls are hidden so the player's own UI does not cover the ad.
        playerView.setUseController(false);
    }

    @Override
    public void release() {
        super.release();
        // The base release runs first, then the ExoPlayer is released and the view is detached
        // from it.
        exoPlayer.release();
        playerView.setPlayer(null);
    }

    @Override
    void loadSource(@NonNull Uri uri) {
        // Replaces any earlier media item; playback still needs preparePlayer before it can start.
        final MediaItem mediaItem = new MediaItem.Builder().setUri(uri).build();
        exoPlayer.setMediaItem(mediaItem);
    }

    @Override
    void seekPlayer(long position) {
        exoPlayer.seekTo(position);
    }

    @Override
    void setPlayerVolume(@Volume float volume) {
        exoPlayer.setVolume(volume);
    }

    @Override
    public long getDuration() {
        return exoPlayer.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return exoPlayer.getCurrentPosition();
    }

    @NonNull
    @Override
    public View getView() {
        return playerView;
    }

    @Override
    boolean isPlayingNow() {
        return exoPlayer.isPlaying();
    }

    @Override
    boolean isReadyNow() {
        return false;
    }

    @Override
    void pausePlayer() {
        exoPlayer.pause();
    }

    @Override
    void startPlayer() {
        exoPlayer.play();
    }

    @Override
    void preparePlayer() {
        exoPlayer.prepare();
    }

    @Override
    void stopPlayer() {
        exoPlayer.stop();
    }

    @Override
    public void onVolumeChanged(@Volume float volume) {
        applyVolume(volume);
        notifyVolumeChanged(volume);
    }

    @Override
    public void onPlayerError(@NonNull PlaybackException error) {
        handleThrowable(error);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        // The ticker runs only while playing: starting it here and stopping it when playback stops
        // keeps position updates tied to actual playback.
        if (isPlaying) {
            notifyReady();
            startTicker();
        } else {
            notifyPaused();
            stopTicker();
        }
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        // Only the ready and ended states are acted on; idle and buffering states are ignored
        // here.
        if (state == Player.STATE_READY) {
            onPlaybackStarted();
        } else if (state == Player.STATE_ENDED){
            notifyEnded();
        }
    }

    @Override
    public void onPositionDiscontinuity(
            @NonNull Player.PositionInfo oldPosition,
            @NonNull Player.PositionInfo newPosition,
            int reason) {
       // Seeks and other jumps report the new position at once instead of waiting for the next
       // tick.
       notifyProgress(newPosition.positionMs);
    }
}
