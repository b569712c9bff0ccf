// Stand-in for ExoPlayer's DefaultHttpDataSourceFactory (2.6-era API): reads a URI over HTTP with the user agent, and reports each transfer to the bandwidth meter.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Each URI is read over HTTP in one call that counts the body's bytes and keeps none, unlike
 * ExoPlayer's data source, which is opened, read into the caller's buffer and closed; a non-2xx
 * answer gives a plain IOException.
 */
public final class DefaultHttpDataSourceFactory implements HttpDataSource.Factory {
    private static final int TIMEOUT_MS = 8000;

    private final String userAgent;
    private final DefaultBandwidthMeter bandwidthMeter;

    public DefaultHttpDataSourceFactory(String userAgent, DefaultBandwidthMeter bandwidthMeter) {
        this.userAgent = userAgent;
        this.bandwidthMeter = bandwidthMeter;
    }

    @Override
    public HttpDataSource createDataSource() {
        return uri -> {
            long start = System.nanoTime();
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestProperty("User-Agent", userAgent);
            try {
                int code = connection.getResponseCode();
                if (code / 100 != 2) {
                    throw new IOException("HTTP " + code + " for " + uri);
                }
                long length = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = connection.getInputStream()) {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        length += n;
                    }
                }
                if (bandwidthMeter != null) {
                    bandwidthMeter.onTransfer(length, (System.nanoTime() - start) / 1000000);
                }
                return length;
            } finally {
                connection.disconnect();
            }
        };
    }
}
