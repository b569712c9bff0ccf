// Stand-in for ExoPlayer's DefaultBandwidthMeter (2.6-era API): the bitrate of the last HTTP transfer, 0 before the first.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements BandwidthMeter {
    private long bitrateEstimate;

    synchronized void onTransfer(long bytes, long elapsedMs) {
        bitrateEstimate = bytes * 8000 / Math.max(1, elapsedMs);
    }

    /**
     * Gives 0 before any transfer, where ExoPlayer's gives NO_ESTIMATE (-1).
     */
    @Override
    public synchronized long getBitrateEstimate() {
        return bitrateEstimate;
    }
}
