// Stand-in for ExoPlayer's AdaptiveTrackSelection (2.6-era API): only its factory, which the track selector is built with.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

public final class AdaptiveTrackSelection {
    private AdaptiveTrackSelection() {
    }

    public static final class Factory {
        /**
         * The meter is ignored; ExoPlayer's uses it to choose bitrates.
         */
        public Factory(BandwidthMeter bandwidthMeter) {
        }
    }
}
