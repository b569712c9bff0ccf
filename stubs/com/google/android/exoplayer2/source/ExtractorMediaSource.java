// Stand-in for ExoPlayer's ExtractorMediaSource (2.6-era API): its factory gives a source that reads the media file's URI.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.upstream.DataSource;

public final class ExtractorMediaSource {
    private ExtractorMediaSource() {
    }

    /**
     * Unlike ExoPlayer's, the sources made here only read bytes; no extractor runs.
     */
    public static final class Factory extends MediaSource.Factory {
        public Factory(DataSource.Factory dataSourceFactory) {
            super(dataSourceFactory);
        }
    }
}
