/*
 * Snapshot of one QosModule reporting interval, built by getDetails. The five time fields are in
 * seconds, rounded to three significant digits. The per-minute fields are counts divided by the
 * interval's length in minutes. timeDropFraming stays the raw sum of the elapsedMs values passed
 * to droppedFrameOccurred. totalPlaybackErrorCount carries over across intervals, unlike
 * playbackErrorCount.
 */
package io.dravoza.dna.core

data class QosDetails(val timePlaying: Float,
                      val timeSeeking: Float,
                      val timeBuffering: Float,
                      val timePausing: Float,
                      val timeEnding: Float,
                      val playbackErrorCount: Int,
                      val totalPlaybackErrorCount: Int,
                      val trackSwitchCountPerMinute: Float,
                      val bufferingCountPerMinute: Float,
                      val dropFrameEventCountPerMinute: Float,
                      val dropFrameCountPerMinute: Float,
                      val timeDropFraming: Long) {

    /**
     * Replaces the data-class default with a bracketed label:value layout.
     */
    override fun toString(): String {
        return "QosDetails [" +
                "timePlaying:${timePlaying}" +
                " timeSeeking:${timeSeeking}" +
                " timeBuffering:${timeBuffering}" +
                " timePausing:${timePausing}" +
                " timeEnding:${timeEnding}" +
                " playbackErrorCount:${playbackErrorCount}" +
                " totalPlaybackErrorCount:${totalPlaybackErrorCount}" +
                " trackSwitchCountPerMinute:${trackSwitchCountPerMinute}" +
                " bufferingCountPerMinute:${bufferingCountPerMinute}" +
                " dropFrameEventCountPerMinute: $dropFrameEventCountPerMinute" +
                " dropFrameCountPerMinute: $dropFrameCountPerMinute" +
                " timeDropFraming: $timeDropFraming]"
    }
}
