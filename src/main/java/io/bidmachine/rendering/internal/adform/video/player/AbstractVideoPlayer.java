/*
 * Wraps a concrete media engine behind VideoPlayer: subclasses implement the abstract engine
 * hooks, and the public methods call them inside try/catch so engine exceptions become either
 * listener errors or silent no-ops. Subclasses report engine events through the protected notify
 * and report methods, which forward to the single listener held here and go silent once the ended
 * flag is set. A ProgressTicker reposts itself on the UI thread to push position updates. When
 * play() runs before the engine is ready, it stops, reloads the stored source and prepares;
 * onPlaybackStarted later replays that pending request from the saved position.
 */
package io.bidmachine.rendering.internal.adform.video.player;

import android.net.Uri;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.bidmachine.rendering.internal.Logger;
import io.bidmachine.rendering.model.Error;
import io.bidmachine.rendering.utils.UiUtils;
import io.bidmachine.rendering.utils.Volume;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AbstractVideoPlayer implements VideoPlayer {

    /**
     * Engine hooks for subclasses; every caller here catches their exceptions, so they may throw.
     */
    abstract void startPlayer();

    abstract void stopPlayer();

    abstract void pausePlayer();

    abstract void preparePlayer();

    abstract boolean isPlayingNow();

    abstract boolean isReadyNow();

    abstract void setPlayerVolume(@Volume float volume);

    abstract void seekPlayer(long position);

    abstract void loadSource(@NonNull Uri uri);

    /**
     * 16 ms between ticks gives about 62 position updates per second while running.
     */
    @NonNull
    private final ProgressTicker ticker = new ProgressTicker(16);

    /**
     * Gets the same listener as this class through setListener and release, and is poked by the
     * ticker only while the engine reports playing.
     */
    @NonNull
    private final ListenerProxy listenerProxy = new PlaybackListenerProxy(this);
    /**
     * Never reset, so notifyStarted reaches the listener at most once per instance.
     */
    @NonNull
    private final AtomicBoolean startNotified = new AtomicBoolean(false);
    /**
     * Set by play and cleared by pause; onPlaybackStarted treats a true value as a play request
     * still waiting for the engine.
     */
    @NonNull
    private final AtomicBoolean playing = new AtomicBoolean(false);
    /**
     * Set only by notifyEnded and never cleared; once true, every notify and report method returns
     * early and the ticker will not restart.
     */
    @NonNull
    private final AtomicBoolean ended = new AtomicBoolean(false);

    @Nullable
    private PlayerEventListener getListener() {
        return listener;
    }

    /**
     * Starts false, so a first nonzero volume reports nothing through applyVolume.
     */
    private volatile boolean muted = false;
    /**
     * Set by play and never cleared; decides whether dispatchError reports a playback or a prepare
     * error, and whether resume does anything.
     */
    private volatile boolean playRequested = false;

    @Nullable
    private Uri sourceUri;
    @Nullable
    private PlayerEventListener listener;
    /**
     * Captured by pause; stays 0 if pause never succeeded, so a pending play then seeks to the
     * start.
     */
    private long savedPosition;

    protected void notifyPaused() {
        if (ended.get()) {
            return;
        }
        PlayerEventListener listener = getListener();
        if (listener != null) {
            listener.onPlaying(this);
        }
    }

    protected void stopTicker() {
        ticker.stop();
    }

    protected void notifyEnded() {
        // getAndSet lets only the first call notify, even if two threads race, and silences all
        // later events.
        if (ended.getAndSet(true)) {
            return;
        }
        PlayerEventListener listener = getListener();
        if (listener != null) {
            listener.onFirstFrame(this);
        }
    }

    protected void startTicker() {
        if (ended.get()) {
            return;
        }
        ticker.start();
    }

    protected void onPlaybackStarted() {
        // Repeat a pending play request once the player is ready.
        if (playing.compareAndSet(true, false)) {
            // Seeks to the position stored by the last pause, then starts the engine.
            applyPlayback(true, savedPosition);
        }
        notifyStarted();
    }

    protected void reportError(@NonNull Error error) {
        if (ended.get()) {
            return;
        }
        PlayerEventListener listener = getListener();
        if (listener != null) {
            listener.onPlaybackError(this, error);
        }
    }

    private class ProgressTicker implements Runnable {

        private final int intervalMs;
        @NonNull
        private final AtomicBoolean running = new AtomicBoolean(false);

        ProgressTicker(int intervalMs) {
            this.intervalMs = intervalMs;
        }

        @Override
        public void run() {
            try {
                // stop clears this flag, so a run already queued returns here without
                // rescheduling, which ends the chain.
                if (!running.get()) {
                    return;
                }

                if (isPlaying()) {
                    listenerProxy.onTick();
                }

                // Position is pushed on every tick, whether or not the engine is playing.
                notifyProgress(getCurrentPosition());
                // An exception thrown before this line is logged and skips the repost, so the
                // ticker stops until start is called again.
                UiUtils.onUiThread(this, intervalMs);
            } catch (Exception e) {
                Logger.log(e);
            }
        }

        private void start() {
            // Cancels any queued run first, so calling start twice never leaves two chains posting
            // at once.
            stop();
            running.set(true);
            UiUtils.onUiThread(this);
        }

        private void stop() {
            running.set(false);
            UiUtils.cancelOnUiThread(this);
        }
    }

    protected void reportPrepareError(@NonNull Error error) {
        if (ended.get()) {
            return;
        }
        PlayerEventListener listener = getListener();
        if (listener != null) {
            listener.onPrepareError(this, error);
        }
    }

    public boolean isReady() {
        try {
            // An engine exception counts as not ready, which sends play down the stop, reload and
            // prepare path.
            return isReadyNow();
        } catch (Exception e) {
            return false;
        }
    }

    protected void reportThrowable(@NonNull Throwable throwable) {
        reportError(Error.create(throwable));
    }

    protected void reportPrepareThrowable(@NonNull Throwable throwable) {
        reportPrepareError(Error.create(throwable));
    }

    protected void dispatchError(@NonNull Error error) {
        if (playRequested) {
            reportError(error);
        } else {
            // Let's treat error as prepare in this case
            reportPrepareError(error);
        }
    }

    protected void applyVolume(@Volume float volume) {
        final boolean currentMuted;
        // Compares exactly against zero: with muted false, volume 0 reports true; with muted true,
        // volume 0.5 reports false; volume 0.3 while unmuted changes nothing.
        if (volume == 0f && !muted) {
            currentMuted = true;
        } else if (volume != 0f && muted) {
            currentMuted = false;
        } else {
            // Nothing to apply. Completely ignoring event
            return;
        }
        muted = currentMuted;
        notifyMuteChanged(currentMuted);
    }

    @CallSuper
    @Override
    public void release() {
        // Overrides must call this so the listener, the proxy and the ticker are all cleared.
        listener = null;
        listenerProxy.setListener(null);
        stopTicker();
    }

    public void seekTo(long position) {
        try {
            seekPlayer(position);
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void pause() {
        try {
            playing.set(false);
            pausePlayer();
            // Read after pausePlayer so it holds where the engine stopped; if pausePlayer throws,
            // the old value stays but playing is already false.
            savedPosition = getCurrentPosition();
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void resume() {
        // Acts only after play has been called and before playback has ended.
        if (!playRequested || ended.get()) {
            return;
        }

        pause();
        seekTo(getDuration());
        notifyBuffering();
    }

    protected void handleThrowable(@NonNull Throwable throwable) {
        dispatchError(Error.create(throwable));
    }

    public void setVolume(@Volume float volume) {
        try {
            setPlayerVolume(volume);
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void mute() {
        // Only sets the engine volume; the mute state is reported when a subclass passes the
        // resulting volume to applyVolume.
        setVolume(0.0F);
    }

    @Override
    public void unmute() {
        setVolume(1.0F);
    }

    @Override
    public void setListener(@Nullable PlayerEventListener listener) {
        this.listener = listener;
        this.listenerProxy.setListener(listener);
    }

    @Override
    public void prepare() {
        try {
            preparePlayer();
        } catch (Exception e) {
            reportPrepareThrowable(e);
        }
    }

    protected void notifyStarted() {
        if (!startNotified.compareAndSet(false, true)) {
            return;
        }
        PlayerEventListener listener = getListener();
        if (listener != null) {
            listener.onEnded(this);
        }
    }

    /**
     * Seeks before starting so playback begins at the given position; errors go through
     * dispatchError, so they count as prepare errors until play has run.
     */
    private void applyPlayback(boolean playing, @Nullable Long position) {
        try {
            if (position != null) {
                seekTo(position);
            }
            if (playing) {
                startPlayer();
            } else {
                stopPlayer();
                // Reloads the last source that loaded successfully before preparing again; with no
                // source set, it only prepares.
                if (sourceUri != null) {
                    loadSource(sourceUri);
                }
                preparePlayer();
            }
        } catch (Exception e) {
            handleThrowable(e);
        }
    }

    protected void notifyVolumeChanged(@Volume float volume) {
        if (ended.get()) {
            return;
        }
        PlayerEventListener listener = getListener();
        if (listener != null) {
            listener.onVolumeChanged(this, volume);
        }
    }

    protected void notifyProgress(long position) {
        if (ended.get()) {
            return;
        }
        PlayerEventListener listener = getListener();
        if (listener != null) {
            listener.onPositionChanged(this, position);
        }
    }

    protected void notifyReady() {
        if (ended.get()) {
            return;
        }
        PlayerEventListener listener = getListener();
        if (listener != null) {
            listener.onPrepared(this);
        }
    }

    @Override
    public void play() {
        try {
            playRequested = true;
            playing.set(true);

            final Long position;
            // After the end, playback is placed at getDuration(); for example, with a 30000 ms
            // clip, play seeks to 30000 before starting.
            if (ended.get()) {
                position = getDuration();
            } else {
                position = null;
            }
            applyPlayback(isReady(), position);

        } catch (Exception e) {
            reportThrowable(e);
        }
    }

    protected void notifyBuffering() {
        if (ended.get()) {
            return;
        }
        PlayerEventListener listener = getListener();
        if (listener != null) {
            listener.onPaused(this);
        }
    }

    public boolean isPlaying() {
        try {
            // An engine exception counts as not playing, so the ticker skips onTick.
            return isPlayingNow();
        } catch (Exception e) {
            return false;
        }
    }

    protected void notifyMuteChanged(boolean isMuted) {
        if (ended.get()) {
            return;
        }
        PlayerEventListener listener = getListener();
        if (listener != null) {
            listener.onPlayingStateChanged(this, isMuted);
        }
    }

    @Override
    public void setSource(@NonNull Uri uri) {
        try {
            loadSource(uri);
            // Stored only after loadSource returns normally, so a failed load keeps the previous
            // URI for the reload path in applyPlayback.
            this.sourceUri = uri;
        } catch (Exception e) {
            // ignore
        }
    }
}
