/*
 * Callbacks a VideoPlayer sends to its listener about preparation, playback state, seeking, first
 * frame, volume, position and errors. Each method receives the player that raised the event.
 * VideoAdElement maps onPrepareError to a failed load and onPlaybackError to a failed show, so the
 * two error paths must stay separate.
 */
package io.bidmachine.rendering.internal.adform.video.player;

import androidx.annotation.NonNull;

import io.bidmachine.rendering.model.Error;
import io.bidmachine.rendering.utils.Volume;

public interface PlayerEventListener {

    void onPrepared(@NonNull VideoPlayer player);

    /**
     * Failure before playback can start; VideoAdElement treats it as a load failure.
     */
    void onPrepareError(@NonNull VideoPlayer player, @NonNull Error error);

    void onPlaying(@NonNull VideoPlayer player);

    void onPaused(@NonNull VideoPlayer player);

    void onBuffering(@NonNull VideoPlayer player);

    void onEnded(@NonNull VideoPlayer player);

    void onSeekStarted(@NonNull VideoPlayer player);

    void onSeekCompleted(@NonNull VideoPlayer player);

    /**
     * VideoAdElement acts on this only the first time it is called for a given listener.
     */
    void onFirstFrame(@NonNull VideoPlayer player);

    void onEndOfStream(@NonNull VideoPlayer player);

    void onPlayingStateChanged(@NonNull VideoPlayer player, boolean isPlaying);

    void onVolumeChanged(@NonNull VideoPlayer player, @Volume float volume);

    /**
     * Failure after preparation; VideoAdElement treats it as a show failure.
     */
    void onPlaybackError(@NonNull VideoPlayer player, @NonNull Error error);

    void onPositionChanged(@NonNull VideoPlayer player, long position);
}
