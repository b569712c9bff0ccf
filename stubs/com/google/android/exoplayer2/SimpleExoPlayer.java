// Stand-in for ExoPlayer's SimpleExoPlayer (2.6-era API), a media player that renders nothing: prepare() reads the
// source's URI over HTTP on a background thread, without decoding, then reports READY, or an error, on the main looper.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer {
    private static final String TAG = "SimpleExoPlayer";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private boolean playWhenReady;
    private int playbackState = Player.STATE_IDLE;
    /** Counts prepare() and release() calls, so a load that ends after a newer one is dropped. */
    private int generation;

    SimpleExoPlayer() {
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    /**
     * Only logs the output, where ExoPlayer registers it to receive metadata; this stub never
     * calls it back.
     */
    public void addMetadataOutput(MetadataOutput output) {
        Log.d(TAG, "metadata output added: " + output);
    }

    /**
     * Only logs, where ExoPlayer registers the listener for audio renderer events; it is never
     * called here.
     */
    public void addAudioDebugListener(AudioRendererEventListener listener) {
        Log.d(TAG, "audio debug listener added: " + listener);
    }

    public void addVideoDebugListener(VideoRendererEventListener listener) {
        Log.d(TAG, "video debug listener added: " + listener);
    }

    public void prepare(MediaSource mediaSource) {
        int prepared = ++generation;
        setPlaybackState(Player.STATE_BUFFERING);
        new Thread(() -> {
            IOException failure = null;
            try {
                Log.d(TAG, "loaded " + mediaSource.load() + " bytes");
            } catch (IOException e) {
                failure = e;
            }
            IOException error = failure;
            mainHandler.post(() -> {
                if (prepared != generation) {
                    return;
                }
                if (error == null) {
                    setPlaybackState(Player.STATE_READY);
                    return;
                }
                ExoPlaybackException exception = new ExoPlaybackException(error);
                for (Player.EventListener listener : listeners) {
                    listener.onPlayerError(exception);
                }
                setPlaybackState(Player.STATE_IDLE);
            });
        }, TAG).start();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            notifyStateChanged();
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    /** Nothing is rendered, so playback never moves from the start. */
    public long getCurrentPosition() {
        return 0;
    }

    /** Nothing is decoded or buffered for rendering. */
    public long getBufferedPosition() {
        return 0;
    }

    public void release() {
        generation++;
        playbackState = Player.STATE_IDLE;
    }

    private void setPlaybackState(int playbackState) {
        this.playbackState = playbackState;
        notifyStateChanged();
    }

    private void notifyStateChanged() {
        for (Player.EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }
}
