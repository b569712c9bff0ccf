/*
 * Merges data fetched from an AnalyticsHandler into outgoing analytics payloads, blocking the
 * calling thread for each fetch. Stats, control and traffic payloads are each merged in place with
 * the matching handler result.
 */
package io.dravoza.dna.core.analytics

import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.utils.merge
import io.dravoza.dna.core.utils.toJsonObject
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject

@DnaBean
internal class PeerAgentAnalyticsReporter(private val analyticsHandler: AnalyticsHandler):
    AnalyticsReporter {

    companion object {
        /**
         * Milliseconds, as withTimeoutOrNull reads it, so each append waits at most about two
         * seconds.
         */
        private const val PEER_AGENT_TIMEOUT = 2000L
    }

    override fun appendSupportAnalytics(supportPayload: JSONObject) {
        super.appendSupportAnalytics(supportPayload)
    }

    override fun appendStatsAnalytics(statsPayload: JSONObject) {
        // runBlocking holds the caller; on timeout, withTimeoutOrNull yields null and the payload
        // stays unmerged.
        runBlocking {
            withTimeoutOrNull(PEER_AGENT_TIMEOUT) {
                statsPayload.merge(analyticsHandler.getStatsAnalytics().toJsonObject())
            }
        }
    }

    override fun appendControlAnalytics(controlPayload: JSONObject) {
        runBlocking {
            withTimeoutOrNull(PEER_AGENT_TIMEOUT) {
                controlPayload.merge(analyticsHandler.getControlAnalytics().toJsonObject())
            }
        }
    }

    override fun appendTrafficAnalytics(trafficPayload: JSONObject) {
        runBlocking {
            withTimeoutOrNull(PEER_AGENT_TIMEOUT) {
                trafficPayload.merge(analyticsHandler.getTrafficAnalytics().toJsonObject())
            }
        }
    }

    override fun priority(): Int {
        return 1
    }
}
