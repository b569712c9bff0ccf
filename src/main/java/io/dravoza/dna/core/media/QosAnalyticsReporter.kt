/*
 * Copies quality-of-service figures from a QosModule into analytics JSON payloads. Stats payloads
 * get a tester flag and error counts at top level, plus time spent per playback state and
 * per-minute event rates inside a nested "qos" object. Traffic payloads get only played and
 * buffered time. Each call queries the module afresh, so the values reflect its state at the
 * moment the payload is built.
 */
package io.dravoza.dna.core.media

import io.dravoza.dna.core.QosModule
import io.dravoza.dna.core.analytics.AnalyticsReporter
import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.utils.getOrInsertJSONObject
import org.json.JSONObject

@DnaBean
class QosAnalyticsReporter(private val qosModule: QosModule, private val isQosTester: Boolean) : AnalyticsReporter {

    /**
     * Reads the details object once and takes every field below from that same object.
     */
    override fun appendStatsAnalytics(statsPayload: JSONObject) {
        val details = qosModule.getDetails()

        // General errors
        statsPayload.put("qosTester", isQosTester)
        statsPayload.put("aggPlaybackErrorCount", details.totalPlaybackErrorCount)
        statsPayload.put("playbackErrorCount", details.playbackErrorCount)

        // General data
        statsPayload.getOrInsertJSONObject("qos").apply {
            // Keys are written into the object returned for "qos", not onto the top level of the
            // payload.
            put("timeSpentPlaying", details.timePlaying)
            put("timeSpentRebuffering", details.timeBuffering)
            put("timeSpentPaused", details.timePausing)
            put("timeSpentSeeking", details.timeSeeking)
            put("timeSpentEnded", details.timeEnding)

            put("trackSwitchCPM", details.trackSwitchCountPerMinute)
            put("rebufferingCPM", details.bufferingCountPerMinute)
            put("droppedFrameCPM", details.dropFrameCountPerMinute)

            put("rebufferingWithBufferCPM", details.dropFrameEventCountPerMinute)
            put("timeSpentRebufferingWithBuffer", details.timeDropFraming)
        }
    }

    override fun appendTrafficAnalytics(trafficPayload: JSONObject) {
        // Traffic reads getSummary instead of getDetails and writes two top-level keys.
        qosModule.getSummary().apply {
            trafficPayload.put("played", timePlaying)
            trafficPayload.put("buffered", timeBuffering)
        }
    }
}
