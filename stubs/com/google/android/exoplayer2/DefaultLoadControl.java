// Stand-in for ExoPlayer's DefaultLoadControl (2.6-era API): the stand-in player buffers no media, so its limits are not used.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.upstream.DefaultAllocator;

public final class DefaultLoadControl implements LoadControl {
    /**
     * Every argument is dropped here. ExoPlayer's load control keeps them for its buffering
     * decisions.
     */
    public DefaultLoadControl(DefaultAllocator allocator, int minBufferMs, int maxBufferMs, int bufferForPlaybackMs,
                              int bufferForPlaybackAfterRebufferMs, int targetBufferBytes,
                              boolean prioritizeTimeOverSizeThresholds) {
    }
}
