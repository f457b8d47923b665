/*
 * Wraps engine-specific subclass hooks (applyUri, doSeek, playImpl and the rest) in exception
 * guards and forwards playback events to one optional listener. Hook failures are swallowed in
 * seek, volume, URI and pause calls; prepare reports them as warnings, play as errors, and
 * applyPlayback routes them through handleError. A call to play records a request that onReady
 * later consumes to start playback from savedPosition. The notify methods other than
 * notifyPrepared return early once released is set. An inner ticker reposts itself on the UI
 * thread to report the position while it runs.
 */
package io.bidmachine.rendering.internal.adform.video.player;

import android.net.Uri;

import androidx.annotation.Nullable;

import io.bidmachine.rendering.internal.Logger;
import io.bidmachine.rendering.model.Error;
import io.bidmachine.rendering.utils.UiUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseVideoPlayer implements VideoPlayer {

    @Nullable
    private FileDownloadHelper listener;

    /**
     * Last mute state reported to the listener, changed only by onVolumeZero.
     */
    private volatile boolean muted = false;
    /**
     * Set by play and never cleared here; it gates skip and picks error or warning in handleError.
     */
    private volatile boolean started = false;

    /**
     * Reposts every 16 ms while running.
     */
    private final ProgressTicker ticker = new ProgressTicker(16);
    private final PlayerEventBridge eventBridge = new DefaultPlayerEventBridge(this);
    /**
     * Ensures onPrepared is delivered at most once per instance.
     */
    private final AtomicBoolean readyNotified = new AtomicBoolean(false);
    /**
     * A pending play request: set by play, cleared by pause, consumed by onReady.
     */
    private final AtomicBoolean playRequested = new AtomicBoolean(false);
    private final AtomicBoolean released = new AtomicBoolean(false);

    abstract void applyUri(Uri uri);

    abstract void doSeek(long positionMs);

    abstract void applyVolume(float v);

    abstract void prepareImpl();

    abstract void playImpl();

    abstract void pauseImpl();

    abstract void stopImpl();

    abstract boolean isPlayingImpl();

    abstract boolean isBufferingImpl();

    private FileDownloadHelper getListener() {
        return listener;
    }

    // Jumps to the end of the video once playback has been started.
    @Override
    public void skip() {
        if (!started || released.get()) {
            return;
        }
        // Pausing clears any pending play request and saves the position before the seek moves it.
        pause();
        seekTo(getDuration());
        notifyResumed();
    }

    @Override
    public void unmute() {
        setVolume(1.0f);
    }


    @Override
    public void mute() {
        setVolume(0.0f);
    }


    protected void startTicker() {
        if (released.get()) {
            return;
        }
        ticker.start();
    }

    protected void stopTicker() {
        ticker.stop();
    }

    protected void notifyStarted() {
        if (released.get()) {
            return;
        }
        FileDownloadHelper l = getListener();
        if (l != null) l.onStarted(this);
    }

    protected void notifyError(Throwable t) {
        notifyError(Error.create(t));
    }

    protected void notifyWarning(Throwable t) {
        notifyWarning(Error.create(t));
    }

    protected void handleError(Throwable t) {
        handleError(Error.create(t));
    }

    /**
     * Failures before play has been called are downgraded to warnings.
     */
    protected void handleError(Error error) {
        if (started) {
            notifyError(error);
        } else {
            notifyWarning(error);
        }
    }

    protected void notifyError(Error error) {
        if (released.get()) {
            return;
        }
        FileDownloadHelper l = getListener();
        if (l != null) l.onError(this, error);
    }

    protected void notifyWarning(Error error) {
        if (released.get()) {
            return;
        }
        FileDownloadHelper l = getListener();
        if (l != null) l.onWarning(this, error);
    }


    protected void notifyPrepared() {
        if (!readyNotified.compareAndSet(false, true)) {
            return;
        }
        FileDownloadHelper l = getListener();
        if (l != null) {
            l.onPrepared(this);
        }
    }

    protected void notifyPaused() {
        if (released.get()) {
            return;
        }
        FileDownloadHelper l = getListener();
        if (l != null) {
            l.onPaused(this);
        }
    }

    protected void notifyResumed() {
        if (released.get()) {
            return;
        }
        FileDownloadHelper l = getListener();
        if (l != null) {
            l.onResumed(this);
        }
    }

    protected void notifyCompleted() {
        // getAndSet both marks the player released and drops a repeated completion, so later
        // notify calls other than notifyPrepared are ignored.
        if (released.getAndSet(true)) return;
        FileDownloadHelper l = getListener();
        if (l != null) l.onCompleted(this);
    }

    protected void notifyMuteChanged(boolean newMuted) {
        if (released.get()) {
            return;
        }
        FileDownloadHelper l = getListener();
        if (l != null) l.onMuteChanged(this, newMuted);
    }

    protected void notifyProgress(long position) {
        if (released.get()) {
            return;
        }
        FileDownloadHelper l = getListener();
        if (l != null) l.onProgress(this, position);
    }

    protected void notifyVolumeChanged(float vol) {
        if (released.get()) {
            return;
        }
        FileDownloadHelper l = getListener();
        if (l != null) l.onVolumeChanged(this, vol);
    }

    protected void onVolumeZero(float volume) {
        // Reports only transitions: volume 0.0 while unmuted sets muted and notifies true, a
        // second 0.0 does nothing, and 0.5 afterwards notifies false.
        if (volume == 0.0f && !muted) {
            muted = true;
            notifyMuteChanged(true);
        } else if (volume != 0.0f && muted) {
            muted = false;
            notifyMuteChanged(false);
        }
    }

    protected void onReady() {
        // compareAndSet consumes the request, so a play issued before readiness runs once here,
        // seeking to savedPosition first (0 if pause never ran).
        if (playRequested.compareAndSet(true, false)) {
            applyPlayback(true, savedPosition);
        }
        notifyPrepared();
    }

    @Override
    public void release() {
        // Clears the listener on this player and the event bridge, then stops the ticker.
        listener = null;
        eventBridge.setListener(null);
        stopTicker();
    }

    @Override
    public void setListener(@Nullable FileDownloadHelper listener) {
        this.listener = listener;
        eventBridge.setListener(listener);
    }

    @Override
    public void setUri2(Uri uri) {
        try {
            // The uri field changes only after applyUri succeeds, so applyPlayback reloads the
            // last accepted URI.
            applyUri(uri);
            this.uri = uri;
        } catch (Exception ignored) {
        }
    }

    public void seekTo(long pos) {
        try {
            doSeek(pos);
        } catch (Exception ignored) {
        }
    }

    public void setVolume(float volume) {
        try {
            applyVolume(volume);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void prepare() {
        try {
            prepareImpl();
        } catch (Exception ex) {
            notifyWarning(ex);
        }
    }

    @Override
    public void play() {
        try {
            started = true;
            playRequested.set(true);
            // The buffering state is passed as the play flag: true calls playImpl, false resets
            // through stop, reload and prepare; a seek to the duration happens only when released
            // is set, otherwise the position is null and no seek occurs.
            applyPlayback(isBuffering(), released.get() ? getDuration(): null);
        } catch (Exception ex) {
            notifyError(ex);
        }
    }

    @Override
    public void pause() {
        try {
            playRequested.set(false);
            pauseImpl();
            // Read after pauseImpl so a later onReady resumes from the paused position.
            savedPosition = getPosition();
        } catch (Exception ignored) {}
    }



    /**
     * Seeks first when a position is given, then either plays or resets by stopping, re-applying
     * the stored URI and preparing again; any failure goes through handleError.
     */
    private void applyPlayback(boolean play, Long position) {
        try {
            if (position != null) {
                seekTo(position);
            }
            if (play) {
                playImpl();
            } else {
                stopImpl();
                if (uri != null) applyUri(uri);
                prepareImpl();
            }
        } catch (Exception ex) {
            handleError(ex);
        }
    }

    private class ProgressTicker implements Runnable {

        private final AtomicBoolean running = new AtomicBoolean(false);
        private final int intervalMs;

        public ProgressTicker(int intervalMs) {
            this.intervalMs = intervalMs;
        }

        private void start() {
            // Stopping first cancels any pending post, so only one chain of runs is scheduled.
            stop();
            running.set(true);
            UiUtils.onUiThread(this);
        }

        private void stop() {
            running.set(false);
            UiUtils.cancelOnUiThread(this);
        }

        @Override
        public void run() {
            try {
                // A run already posted when stop was called exits here without reposting.
                if (!running.get()) {
                    return;
                }
                final boolean playing = isPlaying();
                if (playing) {
                    // The bridge ticks only while playing, but progress is reported on every run.
                    eventBridge.tick();
                }
                final long pos = getPosition();
                notifyProgress(pos);
                UiUtils.onUiThread(this, intervalMs);
            } catch (Exception ex) {
                // A failure skips the repost below, so the tick chain ends until start is called
                // again.
                Logger.log(ex);
            }
        }
    }

    private long savedPosition;
    private Uri uri;

    public boolean isPlaying() {
        try {
            // A throwing hook counts as not playing.
            return isPlayingImpl();
        } catch (Exception ignored) {
        }
        return false;
    }

    public boolean isBuffering() {
        try {
            return isBufferingImpl();
        } catch (Exception ignored) {
        }
        return false;
    }
}
