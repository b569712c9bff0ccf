/*
 * Accumulates playback quality metrics by timing how long the player stays in each PlaybackState
 * and by counting events, then hands out snapshots. playbackStateChange charges the time since the
 * previous change to the state being left. A state's time is therefore added only when that state
 * is left or when a snapshot flushes it. getSummary and getDetails keep separate counters and each
 * resets only its own, so the two can be polled on different schedules. Every mutator and reader
 * is synchronized on the instance.
 */
package io.dravoza.dna.core

import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode

abstract class QosModule {

    /**
     * State being timed since playbackTime; its elapsed time is added on the next call.
     */
    @Volatile
    private var currentPlaybackState = PlaybackState.IDLE

    /**
     * Start of the current getDetails interval, used to derive the per-minute rates.
     */
    @Volatile
    private var lastAnalytics = System.currentTimeMillis()
    /**
     * Wall-clock time of the last state change or flush, not the media position.
     */
    @Volatile
    private var playbackTime = System.currentTimeMillis()
    /**
     * Read and reset only by getSummary, independently of timePlaying.
     */
    @Volatile
    private var summaryTimePlaying = 0L
    @Volatile
    private var summaryTimeBuffering = 0L
    @Volatile
    private var timePlaying = 0L
    @Volatile
    private var timeSeeking = 0L
    @Volatile
    private var timeBuffering = 0L
    @Volatile
    private var timeDropFraming = 0L
    @Volatile
    private var timeEnding = 0L
    @Volatile
    private var timePausing = 0L
    @Volatile
    private var trackSwitchCount = 0
    @Volatile
    private var playbackErrorCount = 0
    @Volatile
    private var totalPlaybackErrorCount = 0
    @Volatile
    private var bufferingCount = 0
    @Volatile
    private var dropFrameEventCount = 0
    @Volatile
    private var dropFrameCount = 0

    @Synchronized
    fun playbackStateChange(playbackState: PlaybackState) {
        // TODO Check this workaround for a better solution.
        if (currentPlaybackState == PlaybackState.SEEKING && playbackState == PlaybackState.BUFFERING) {
            //Special case where we are seeking and the playerEngine is BUFFERING, we skip the BUFFERING to avoid counting it twice (for the seek and for the buffered)
            return
        }
        val now = System.currentTimeMillis()
        val elapsed = now - playbackTime

        when (currentPlaybackState) {
            PlaybackState.PAUSING -> timePausing += elapsed
            PlaybackState.BUFFERING -> {
                // This also runs on each flush while buffering, so a snapshot taken mid-buffering
                // makes one buffering period count twice.
                bufferingCount++
                summaryTimeBuffering += elapsed
                timeBuffering += elapsed
            }
            PlaybackState.PLAYING -> {
                summaryTimePlaying += elapsed
                timePlaying += elapsed
            }
            PlaybackState.SEEKING -> timeSeeking += elapsed
            PlaybackState.ENDED -> timeEnding += elapsed
            PlaybackState.IDLE -> {}
        }
        playbackTime = now

        // A same-state call only flushes the elapsed time into the totals.
        currentPlaybackState = playbackState
    }

    @Synchronized
    fun trackSwitchOccurred() {
        trackSwitchCount++
    }

    @Synchronized
    fun playbackErrorOccurred() {
        // The total is never reset; playbackErrorCount is reset by each getDetails.
        totalPlaybackErrorCount++
        playbackErrorCount++
    }

    @Synchronized
    fun droppedFrameOccurred(count: Int = 1, elapsedMs: Long = 0) {
        // Each call counts as one event, whatever count and elapsedMs are.
        dropFrameEventCount++
        dropFrameCount += count
        timeDropFraming += elapsedMs
    }

    @Synchronized
    internal fun getSummary(): QosSummary {
        // Flushes the current state's time so the summary includes it; the lock is reentrant, so
        // calling the synchronized method here does not block.
        playbackStateChange(currentPlaybackState)
        val summary = QosSummary(summaryTimeBuffering, summaryTimePlaying)
        // Only the summary totals reset; the getDetails counters are left untouched.
        summaryTimePlaying = 0
        summaryTimeBuffering = 0
        return summary
    }

    @Synchronized
    internal fun getDetails(): QosDetails {
        playbackStateChange(currentPlaybackState)
        // Read after the flush, so the interval covers all of the time just added.
        val now = System.currentTimeMillis()
        // Three significant digits, e.g. 90,000 ms gives 1.50. If no millisecond has passed, this
        // is zero and toCountPerMinute gives 0.
        val minutes = BigDecimal(now - lastAnalytics).divide(MILLIS_IN_ONE_MINUTE, MILLIS_TO_SECOND_ROUNDING)
        // Minutes keep only three digits, so 61,234 ms becomes 1.02 minutes before the six-digit
        // division.
        val bufferingCountPerMinute = toCountPerMinute(bufferingCount, minutes)
        val trackSwitchCountPerMinute = toCountPerMinute(trackSwitchCount, minutes)
        val dropFrameCountPerMinute = toCountPerMinute(dropFrameCount, minutes)
        val dropFrameEventCountPerMinute = toCountPerMinute(dropFrameEventCount, minutes)

        // Each time is rounded to three significant digits, e.g. 12,345 ms gives 12.3, but
        // 1,234,567 ms gives 1.23E+3, which is 1230.0.
        val details = QosDetails(millisToSeconds(timePlaying),
                millisToSeconds(timeSeeking),
                millisToSeconds(timeBuffering),
                millisToSeconds(timePausing),
                millisToSeconds(timeEnding),
                playbackErrorCount,
                totalPlaybackErrorCount,
                trackSwitchCountPerMinute,
                bufferingCountPerMinute,
                dropFrameEventCountPerMinute,
                dropFrameCountPerMinute,
                timeDropFraming)

        // totalPlaybackErrorCount and the summary totals are deliberately left out of this reset.
        lastAnalytics = now
        timePlaying = 0
        timeSeeking = 0
        timeBuffering = 0
        timePausing = 0
        timeEnding = 0
        trackSwitchCount = 0
        playbackErrorCount = 0
        bufferingCount = 0
        dropFrameEventCount = 0
        dropFrameCount = 0
        timeDropFraming = 0
        return details
    }


    /**
     * For example, 3 events over 1.50 minutes gives 2.00000, returned as 2.0; no time gives 0.
     */
    private fun toCountPerMinute(countSinceLastTime: Int, timeSinceLastTime: BigDecimal) =
            if (timeSinceLastTime.signum() == 0) 0f
            else BigDecimal.valueOf(countSinceLastTime.toLong()).divide(timeSinceLastTime, COUNT_PER_MINUTE_ROUNDING).toFloat()

    /**
     * Rounds HALF_DOWN, so 1,005 ms gives 1.00 because the dropped part is exactly half.
     */
    private fun millisToSeconds(millis: Long) = BigDecimal.valueOf(millis).divide(MILLIS_IN_ONE_SECOND, MILLIS_TO_SECOND_ROUNDING).toFloat()

    companion object {
        private val MILLIS_IN_ONE_MINUTE = BigDecimal(60000)
        private val MILLIS_IN_ONE_SECOND = BigDecimal(1000)
        // Also used to round the minutes in getDetails, not only seconds.
        private val MILLIS_TO_SECOND_ROUNDING = MathContext(3, RoundingMode.HALF_DOWN)
        private val COUNT_PER_MINUTE_ROUNDING = MathContext(6, RoundingMode.HALF_DOWN)
    }

}
