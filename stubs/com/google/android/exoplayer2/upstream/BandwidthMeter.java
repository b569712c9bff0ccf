// Stand-in for ExoPlayer's BandwidthMeter (2.6-era API): gives a bitrate estimate in bits per second.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
    long getBitrateEstimate();
}
