// Stand-in for ExoPlayer's MediaSource (2.6-era API): a URI and the data source it is read from, without decoding.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;

public class MediaSource {
    private final Uri uri;
    private final DataSource.Factory dataSourceFactory;

    MediaSource(Uri uri, DataSource.Factory dataSourceFactory) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    /** Reads the whole resource at the URI and returns its length in bytes. */
    public long load() throws IOException {
        return dataSourceFactory.createDataSource().read(uri);
    }

    /** What the HLS and extractor sources' factories share: both only read their URI. */
    public static class Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        /**
         * Ignores the handler and listener; ExoPlayer reports load events to them.
         */
        public MediaSource createMediaSource(Uri uri, Handler eventHandler, MediaSourceEventListener eventListener) {
            return new MediaSource(uri, dataSourceFactory);
        }
    }
}
