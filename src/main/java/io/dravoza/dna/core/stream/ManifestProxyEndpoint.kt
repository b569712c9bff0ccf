/*
 * Proxies manifest requests by running the OkHttp call synchronously inside a cancellable
 * suspension. Successful bodies pass through ManifestService, so the client receives the returned
 * text rather than the upstream body. TargetUrlManager decides whether a manifest is the main one
 * and is told when the main manifest was redirected. Failures become error responses rather than
 * exceptions, except for cancellation. Two atomic counters track attempts and failures between
 * stats reports, and appendStatsAnalytics reads and resets them.
 */
package io.dravoza.dna.core.stream

import io.dravoza.dna.core.analytics.AnalyticsReporter
import io.dravoza.dna.core.context.config.StreamFormat
import io.dravoza.dna.core.proxy.ProxyEndpoint
import io.dravoza.dna.core.proxy.ProxyRequestFactory
import io.dravoza.dna.core.proxy.TargetUrlManager
import io.dravoza.dna.core.proxy.server.FixedLengthProxyResponse
import io.dravoza.dna.core.proxy.server.ForwardedProxyResponse
import io.dravoza.dna.core.proxy.server.ProxyRequest
import io.dravoza.dna.core.proxy.server.ProxyResponse
import io.dravoza.dna.core.utils.contentType
import io.dravoza.dna.core.utils.getOrInsertJSONObject
import io.dravoza.dna.core.utils.injectHeaders

import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

import okhttp3.Call

import org.json.JSONObject

internal class ManifestProxyEndpoint(
        private val callFactory: Call.Factory,
        private val manifestService: ManifestService,
        private val proxyRequestFactory: ProxyRequestFactory,
        private val targetUrlManager: TargetUrlManager,
        private val streamFormat: StreamFormat
) : ProxyEndpoint, AnalyticsReporter {

    /**
     * Counts since the last stats report: each execute adds one to the total, and each non-2xx
     * response, timeout or other non-cancellation exception adds one failure.
     */
    private val totalCounter = AtomicInteger(0)
    private val failedCounter = AtomicInteger(0)

    override fun accept(url: String): Boolean {
        return streamFormat.isManifestUrl(url)
    }

    override suspend fun execute(proxyRequest: ProxyRequest): ProxyResponse {
        totalCounter.getAndIncrement()

        val okHttpRequest = proxyRequestFactory.buildManifestRequest(proxyRequest)

        val call = callFactory.newCall(okHttpRequest)

        return suspendCancellableCoroutine { continuation ->

            continuation.invokeOnCancellation {
                // Cancelling the OkHttp call makes a blocked execute fail with an IOException,
                // which ends the blocked thread.
                call.cancel()
            }

            // Every branch yields a response, so the continuation is resumed once below unless a
            // CancellationException is rethrown.
            val proxyResponse = try {

                val okHttpResponse = call.execute()

                if (okHttpResponse.isSuccessful) {
                    var manifestUrl = okHttpRequest.url()

                    val isMainManifest = targetUrlManager.isMainManifest(manifestUrl)

                    // A redirected main manifest becomes the new target url
                    if (isMainManifest && okHttpResponse.request() != okHttpRequest) {
                        targetUrlManager.redirectMainManifestUrl(okHttpResponse.request().url())
                        // ManifestService then receives the final URL after the redirect rather
                        // than the one originally requested.
                        manifestUrl = okHttpResponse.request().url()
                    }

                    var newManifestContent: String? = null
                    // Reads the whole body and closes it. With no body, newManifestContent stays
                    // null and is sent as the content.
                    val manifestContent = okHttpResponse.body()?.use { it.string() }

                    manifestContent?.let {
                        newManifestContent = if (isMainManifest)
                            manifestService.loadMainManifest(manifestUrl, it)
                        else
                            manifestService.loadPlaylistManifest(manifestUrl, it)
                    }

                    // Carries the upstream status and content type, and then applies injectHeaders
                    // with the upstream response.
                    FixedLengthProxyResponse(
                            code = okHttpResponse.code(),
                            mimeType = okHttpResponse.contentType(),
                            content = newManifestContent
                    ).injectHeaders(okHttpResponse)

                } else {
                    failedCounter.getAndIncrement()
                    // An error body is handed on unread and unclosed. The length falls back to 0
                    // only when there is no body, and OkHttp reports -1 when the length is
                    // unknown.
                    ForwardedProxyResponse(
                            okHttpResponse.body(),
                            code = okHttpResponse.code(),
                            contentLength = okHttpResponse.body()?.contentLength() ?: 0L,
                            mimeType = okHttpResponse.contentType()
                    ).injectHeaders(okHttpResponse)
                }

            } catch (ex: CancellationException) {
                // Rethrown without counting, so a cancelled coroutine ends instead of answering
                // with a 502.
                throw ex
            } catch (ste: SocketTimeoutException) {
                failedCounter.getAndIncrement()
                // A connect or read timeout becomes a 504 whose plain-text body is the exception
                // message.
                FixedLengthProxyResponse(
                        code = HttpURLConnection.HTTP_GATEWAY_TIMEOUT,
                        mimeType = "text/plain",
                        content = ste.message
                )
            } catch (e: Exception) {
                failedCounter.getAndIncrement()
                // Any other failure becomes a 502. This includes the IOException from a cancelled
                // call and errors thrown by ManifestService.
                FixedLengthProxyResponse(
                        code = HttpURLConnection.HTTP_BAD_GATEWAY,
                        mimeType = "text/plain",
                        content = e.message
                )
            }

            // If the coroutine was cancelled in the meantime, this resume is ignored and the
            // caller sees the cancellation instead.
            continuation.resume(proxyResponse)
        }
    }

    override fun appendStatsAnalytics(statsPayload: JSONObject) {
        val proxyObject = statsPayload.getOrInsertJSONObject("native", "proxy", "manifestRequests")
        // getAndSet(0) reads and clears each counter in one step, so an increment made during
        // reporting lands in either this report or the next one.
        proxyObject.put("totalCount", totalCounter.getAndSet(0))
        proxyObject.put("failedCount", failedCounter.getAndSet(0))
    }
}
