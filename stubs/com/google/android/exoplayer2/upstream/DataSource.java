// Stand-in for ExoPlayer's DataSource (2.6-era API): reads a URI's bytes for the stand-in player.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;

/**
 * Unlike ExoPlayer's, there is no open or close; one call reads everything.
 */
public interface DataSource {
    /** Reads the whole resource and returns its length in bytes. */
    long read(Uri uri) throws IOException;

    interface Factory {
        DataSource createDataSource();
    }
}
