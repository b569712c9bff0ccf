/*
 * Turns reports of finished transfers into a bitrate estimate and passes it to a BandwidthListener
 * off the calling thread. Each onTransferEnd call adds a weighted bits-per-second sample to a
 * sliding window. Once enough total time or bytes have built up, it publishes the window's median
 * by launching a coroutine. close cancels the supervisor job those coroutines run under.
 */
package io.dravoza.dna.core.http.bandwidth

import io.dravoza.dna.core.BandwidthListener
import io.dravoza.dna.core.error.ErrorAggregator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.math.sqrt

internal class BandwidthMeter(
    private val errorAggregator: ErrorAggregator,
    private val bandwidthListener: BandwidthListener,
    private val context: CoroutineContext,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) : TransferListener, AutoCloseable {
    /**
     * These totals cover every transfer and are never reset, so once either threshold is crossed,
     * every later timed transfer triggers a notification.
     */
    private var totalBytesTransferred = 0L
    private var totalElapsedTimeMs = 0L
    private val supervisor = SupervisorJob()

    private val slidingPercentile = SlidingPercentile()

    /**
     * Synchronized so that concurrent callbacks update the totals and the sample window one at a
     * time.
     */
    @Synchronized
    override fun onTransferEnd(bytesTransferred: Long, durationMs: Long) {
        try {
            totalBytesTransferred += bytesTransferred
            totalElapsedTimeMs += durationMs
            if (durationMs > 0) {
                // Bytes per millisecond times 8000 gives bits per second: for example, 250,000
                // bytes in 1000 ms gives 2,000,000.
                val bitsPerSecond = (8000 * bytesTransferred).toFloat() / durationMs
                // The weight is the square root of the byte count, so larger transfers weigh more.
                val weight = sqrt(bytesTransferred.toDouble()).toInt()
                slidingPercentile.addSample(weight, bitsPerSecond)
                if (totalElapsedTimeMs >= ELAPSED_MILLIS_FOR_ESTIMATE || totalBytesTransferred >= BYTES_TRANSFERRED_FOR_ESTIMATE) {
                    val bitrateEstimate = slidingPercentile.getPercentile(0.5f)
                    // A NaN estimate is reported as NO_ESTIMATE (-1) rather than converted, since
                    // NaN.toLong() would give 0.
                    notifyBandwidthSample(if (bitrateEstimate.isNaN()) NO_ESTIMATE else bitrateEstimate.toLong())
                }
            }
        } catch (e: Exception) {
            errorAggregator.error(e)
        }
    }

    override fun close() {
        supervisor.cancel()
    }

    private fun notifyBandwidthSample(estimatedBandwidth: Long) {
        // Including supervisor lets close cancel pending notifications, and the dispatcher runs
        // the listener outside the synchronized callback.
        GlobalScope.launch(context + supervisor + dispatcher) {
            bandwidthListener.onBandwidthChange(estimatedBandwidth)
        }
    }

    companion object {
        private const val ELAPSED_MILLIS_FOR_ESTIMATE = 2000
        private const val BYTES_TRANSFERRED_FOR_ESTIMATE = 512 * 1024
        private const val NO_ESTIMATE: Long = -1
    }
}
