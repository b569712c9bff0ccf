/*
 * Sends JSON analytics payloads built by a priority-ordered list of reporters to paths under
 * klaraUrl. Construction at once starts four coroutines: stats and traffic loops, a control loop
 * unless isQosTester, and a one-shot support send. Each loop tick hands off to
 * executeAnalyticsRequest, which collects every reporter's part into one JSONObject and posts it
 * in a separate coroutine under supervisor. close() first queues a final stats payload, then
 * cancels the supervisor and all loops.
 */
package io.dravoza.dna.core.analytics

import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.http.circuitbreaker.executeHttpRequest
import io.dravoza.dna.core.log.Logger
import io.dravoza.dna.core.utils.buildDnaDeliveryUrl
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.sequences.Sequence
import kotlin.sequences.emptySequence
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject

@DnaBean
internal class AnalyticsModule(
        private val callFactory: Call.Factory,
        private val klaraUrl: HttpUrl,
        private val delaySequence: Sequence<Long>,
        private val statsDelayInMs: Long,
        private val controlDelayInMs: Long,
        private val context: CoroutineContext,
        analyticsReporters: List<AnalyticsReporter>,
        isQosTester: Boolean
): AutoCloseable {

    companion object {
        @JvmField
        internal val JSON = MediaType.parse("application/json")

        /**
         * Traffic waits in milliseconds: the n-th wait is 5000 + 10000·n while n < 12 (0 → 5 s, 11
         * → 115 s), then stays at 120000.
         */
        private const val TRAFFIC_ANALYTICS_FIRST_DELAY = 5000L
        private const val TRAFFIC_ANALYTICS_STEP_DELAY = 10000L
        private const val TRAFFIC_ANALYTICS_MAX_DELAY = 120000L
    }

    /**
     * Parent of every in-flight send started by executeAnalyticsRequest, so cancelling it in
     * close() stops those sends; as a SupervisorJob, one failing send does not cancel the others.
     */
    private val supervisor = SupervisorJob()
    /**
     * Higher-priority reporters write into the shared JSON object first.
     */
    private val analyticsReporters: List<AnalyticsReporter> = analyticsReporters.sortedByDescending { it.priority() }
    private val statsAnalyticsJob = GlobalScope.launch(context) {
        while (isActive) {
            delay(statsDelayInMs)
            executeAnalyticsRequest("/stats") { json, reporter ->
                reporter.appendStatsAnalytics(json)
            }
        }
    }

    /**
     * Null when isQosTester is true, so no control payloads are sent; close() cancels it only if
     * present.
     */
    private val controlAnalyticsJob = if (!isQosTester) {
        GlobalScope.launch(context) {
            while (isActive) {
                delay(controlDelayInMs)
                executeAnalyticsRequest("/stats/control") { json, reporter ->
                    reporter.appendControlAnalytics(json)
                }
            }
        }
    } else null

    private val trafficAnalyticsJob = GlobalScope.launch(context) {
        // Post-incremented, so the first wait uses count 0.
        var trafficPayloadSent = 0
        while (isActive) {
            delay(trafficDelay(trafficPayloadSent++))
            executeAnalyticsRequest("/traffic/usage") { json, reporter ->
                reporter.appendTrafficAnalytics(json)
            }
        }
    }

    /**
     * Runs once, right after construction, with no initial delay.
     */
    private val supportPayloadJob = GlobalScope.launch(context) {
        executeAnalyticsRequest("/support") { json, reporter ->
            reporter.appendSupportAnalytics(json)
        }
    }

    override fun close() {
        sendEndSessionPayload()
        supervisor.cancel()
        supportPayloadJob.cancel()
        trafficAnalyticsJob.cancel()
        statsAnalyticsJob.cancel()
        controlAnalyticsJob?.cancel()
    }

    private fun sendEndSessionPayload() {
        // Built synchronously, before close() cancels anything, so the payload reflects the
        // reporters' state at close time; PeerAgentAnalyticsReporter instances are left out of
        // this final payload.
        val dataRequest = buildAnalyticsRequest("/stats") { json, reporter ->
            if (reporter !is PeerAgentAnalyticsReporter) reporter.appendStatsAnalytics(json)
        }
        // Launched outside the supervisor so that closing the module does not cancel it
        GlobalScope.launch(context) {
            // Given an empty sequence instead of delaySequence, unlike the periodic sends.
            callFactory.executeHttpRequest(emptySequence(), dataRequest) { response ->
                Logger.debug("[ANALYTICS] Analytics end Session request sent. Response code: %d", response.code())
            }
        }
    }

    private suspend inline fun executeAnalyticsRequest(
            targetPath: String,
            crossinline block: (JSONObject, AnalyticsReporter) -> Unit
    ) {
        // Adding supervisor replaces the calling loop's Job, so the send becomes a child of
        // supervisor and the loop moves on to its next delay without waiting for the HTTP call.
        GlobalScope.launch(coroutineContext + supervisor) {
            val targetUrl = klaraUrl.buildDnaDeliveryUrl(targetPath)
            val json = JSONObject()
            for (analyticsReporter in analyticsReporters) {
                block(json, analyticsReporter)
            }
            val requestBody = RequestBody.create(JSON, json.toString())
            val request = Request.Builder()
                    .post(requestBody)
                    .url(targetUrl)
                    .build()

            callFactory.executeHttpRequest(delaySequence, request) { response ->
                Logger.debug("[ANALYTICS] Analytics request sent on %s. Response code: %d", targetPath, response.code())
            }
        }
    }

    /**
     * Same payload assembly as executeAnalyticsRequest, but returns the Request to the caller
     * without sending it.
     */
    private fun buildAnalyticsRequest(
        targetPath: String,
        block: (JSONObject, AnalyticsReporter) -> Unit
    ): Request {
        val targetUrl = klaraUrl.buildDnaDeliveryUrl(targetPath)
        val json = JSONObject()

        for (analyticsReporter in analyticsReporters) {
            block(json, analyticsReporter)
        }

        val requestBody = RequestBody.create(JSON, json.toString())
        return Request.Builder()
                .post(requestBody)
                .url(targetUrl)
                .build()
    }

    // Delay grows linearly with the number of payloads sent, then stays at the maximum
    private fun trafficDelay(trafficPayloadSent: Int): Long =
            if (trafficPayloadSent < 12) TRAFFIC_ANALYTICS_STEP_DELAY * trafficPayloadSent + TRAFFIC_ANALYTICS_FIRST_DELAY
            else TRAFFIC_ANALYTICS_MAX_DELAY

}
