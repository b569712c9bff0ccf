/*
 * Keeps the latest bandwidth estimate pushed through onBandwidthChange and hands it to ExoPlayer
 * as its bitrate estimate; it reads 0 until the first update.
 */
package com.telnenor.official.util

import com.google.android.exoplayer2.upstream.BandwidthMeter

import io.dravoza.dna.core.BandwidthListener

class ExoPlayerBandwidthMeter : BandwidthMeter, BandwidthListener {

    private var estimatedBandwidth: Long = 0

    override fun getBitrateEstimate(): Long {
        return estimatedBandwidth
    }

    override fun onBandwidthChange(estimatedBandwidth: Long) {
        this.estimatedBandwidth = estimatedBandwidth
    }

}
