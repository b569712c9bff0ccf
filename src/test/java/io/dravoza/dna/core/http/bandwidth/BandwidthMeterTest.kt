/*
 * Feeds a BandwidthMeter two finished transfers and records every estimate it passes to the
 * BandwidthListener. Dispatchers.Unconfined lets the estimate arrive before the assertion.
 */
package io.dravoza.dna.core.http.bandwidth

import io.dravoza.dna.core.BandwidthListener
import io.dravoza.dna.core.error.ErrorAggregator
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import kotlin.coroutines.EmptyCoroutineContext

class BandwidthMeterTest {

    @Test
    fun aSegmentOutweighsASmallTransfer() {
        val estimates = ArrayList<Long>()
        val meter = BandwidthMeter(ErrorAggregator(), object : BandwidthListener {
            override fun onBandwidthChange(estimatedBandwidth: Long) {
                estimates.add(estimatedBandwidth)
            }
        }, EmptyCoroutineContext, Dispatchers.Unconfined)

        // A 50 kB segment at 400 kbit/s, then 1 kB at 8 kbit/s; two seconds in all give an estimate.
        meter.onTransferEnd(50_000, 1000)
        meter.onTransferEnd(1_000, 1000)
        // There is only one estimate, so the first transfer alone gives none. That estimate is the
        // 50 kB sample's 400,000 and not a blend: averaging 51,000 bytes over 2 s would give
        // 204,000 bit/s.
        assertEquals(listOf(400_000L), estimates)
    }
}
