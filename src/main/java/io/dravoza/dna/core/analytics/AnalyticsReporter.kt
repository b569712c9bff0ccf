package io.dravoza.dna.core.analytics

import org.json.JSONObject

/**
 * Every append hook does nothing by default, so a reporter overrides only the payloads it
 * contributes to.
 */
interface AnalyticsReporter {
    fun priority(): Int = 0

    fun appendStatsAnalytics(statsPayload: JSONObject) {
        // Does nothing by default
    }
    fun appendTrafficAnalytics(trafficPayload: JSONObject) {
        // Does nothing by default
    }
    fun appendControlAnalytics(controlPayload: JSONObject) {
        // Does nothing by default
    }
    fun appendSupportAnalytics(supportPayload: JSONObject) {
        // Does nothing by default
    }
}
