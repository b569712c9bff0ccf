// Stand-in for ExoPlayer's ExoPlaybackException (2.6-era API): the error a failed load is reported with.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
    /**
     * Only the cause is kept here. ExoPlayer's exception also records an error type.
     */
    ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
