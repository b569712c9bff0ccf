/*
 * Serves segment requests through the proxy while the state manager reports it running. Each
 * request's URI and query are turned into a target URL and executed as a segment call, and its
 * binary body becomes the response. A call answering NO_RESPONSE is handed to the request
 * forwarder instead. Two counters track totals and forwards, and the stats report reads and resets
 * both.
 */
package io.dravoza.dna.core.binary

import io.dravoza.dna.core.analytics.AnalyticsReporter
import io.dravoza.dna.core.context.config.StreamFormat
import io.dravoza.dna.core.context.state.StateManager
import io.dravoza.dna.core.proxy.ProxyEndpoint
import io.dravoza.dna.core.proxy.ProxyRequestForwarder
import io.dravoza.dna.core.proxy.TargetUrlManager
import io.dravoza.dna.core.proxy.server.ProxyRequest
import io.dravoza.dna.core.proxy.server.ProxyResponse
import io.dravoza.dna.core.proxy.server.SegmentProxyResponse
import io.dravoza.dna.core.utils.getOrInsertJSONObject
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject

internal class SegmentProxyEndpoint(
    private val stateManager: StateManager,
    private val segmentCallFactory: SegmentCallFactory,
    private val targetUrlManager: TargetUrlManager,
    private val requestForwarder: ProxyRequestForwarder,
    private val streamFormat: StreamFormat
) : AnalyticsReporter, ProxyEndpoint {

    /**
     * Counts requests handed to the forwarder; cleared each time stats are appended.
     */
    private val forwardedCounter = AtomicInteger(0)
    private val totalCounter = AtomicInteger(0)

    /**
     * Segment URLs are declined whenever the state manager says it is not running.
     */
    override fun accept(url: String): Boolean {
        return stateManager.isDnaRunning() && streamFormat.isSegmentUrl(url)
    }

    override suspend fun execute(proxyRequest: ProxyRequest): ProxyResponse {
        // Counted before the target URL is built, so requests whose call later fails are still
        // included.
        totalCounter.getAndIncrement()
        val targetUrl = targetUrlManager.forgeTargetUrl(proxyRequest.uri, proxyRequest.queryParameterString)
        val call = segmentCallFactory.newCall(targetUrl, proxyRequest.headers)

        return suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation {
                // Cancelling the coroutine also cancels the segment call; runBlocking lets the
                // suspending cancel run inside this plain callback.
                runBlocking { call.cancel() }
            }
            continuation.resume(
                runBlocking {
                    // runBlocking holds the calling thread until the segment call finishes, so
                    // resume always gets a finished response.
                    val segmentCallResponse = call.execute()
                    // Status NO_RESPONSE hands the request over to the forwarder
                    return@runBlocking if (segmentCallResponse.code == SegmentCall.NO_RESPONSE) {
                        forwardedCounter.getAndIncrement()
                        requestForwarder.forward(proxyRequest)
                    } else {
                        SegmentProxyResponse(
                            segmentCallResponse.binaryData,
                            segmentCallResponse.code,
                            "application/octet-stream"
                        )
                    }
                }
            )
        }
    }

    override fun appendStatsAnalytics(statsPayload: JSONObject) {
        with(statsPayload.getOrInsertJSONObject("native", "proxy", "segmentRequests")) {
            // getAndSet(0) reads and clears in one step, so each report covers only requests since
            // the last one. With 5 total and 2 forwarded, the payload gets 5 and 2, and both
            // counters restart at 0.
            put("totalCount", totalCounter.getAndSet(0))
            put("forwardedCount", forwardedCounter.getAndSet(0))
        }
    }
}
