// Stand-in for ExoPlayer's HlsMediaSource (2.6-era API): its factory gives a source that reads the playlist's URI.
package com.google.android.exoplayer2.source.hls;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

public final class HlsMediaSource {
    private HlsMediaSource() {
    }

    /**
     * Reads only the playlist itself; ExoPlayer's also fetches its segments.
     */
    public static final class Factory extends MediaSource.Factory {
        public Factory(DataSource.Factory dataSourceFactory) {
            super(dataSourceFactory);
        }
    }
}
