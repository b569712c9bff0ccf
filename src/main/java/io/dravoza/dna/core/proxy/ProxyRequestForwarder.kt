/*
 * Sends a proxy request to its target with a blocking OkHttp call inside a cancellable coroutine.
 * It reports the response length to the analytics reporter and wraps the response with its headers
 * as a ForwardedProxyResponse. Failures become small plain-text responses instead of exceptions: a
 * socket timeout gives 504, any other exception gives 502, and the exception message is the body.
 */
package io.dravoza.dna.core.proxy

import io.dravoza.dna.core.analytics.CdnAnalyticsReporter
import io.dravoza.dna.core.proxy.server.FixedLengthProxyResponse
import io.dravoza.dna.core.proxy.server.ForwardedProxyResponse
import io.dravoza.dna.core.proxy.server.ProxyRequest
import io.dravoza.dna.core.proxy.server.ProxyResponse
import io.dravoza.dna.core.utils.contentLength
import io.dravoza.dna.core.utils.contentType
import io.dravoza.dna.core.utils.injectHeaders
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call

class ProxyRequestForwarder(
        private val cdnAnalyticsReporter: CdnAnalyticsReporter,
        private val callFactory: Call.Factory,
        private val proxyRequestFactory: ProxyRequestFactory) {

    suspend fun forward(proxyRequest: ProxyRequest): ProxyResponse =
            proxyRequestFactory.buildRegularRequest(proxyRequest).let { request ->
                callFactory.newCall(request).let { call ->
                    suspendCancellableCoroutine<ProxyResponse> { continuation ->
                        continuation.invokeOnCancellation { call.cancel() }
                        // call.execute blocks the current thread until the response arrives;
                        // cancelling the coroutine cancels the call through the handler registered
                        // above.
                        continuation.resume(try {
                            call.execute().let { response ->
                                cdnAnalyticsReporter.addTransfer(response.contentLength()).let {
                                    // The body is handed on unread and is not closed here.
                                    ForwardedProxyResponse(response.body(), response.code(), response.contentLength(), response.contentType()).injectHeaders(response)
                                }
                            }
                        } catch (e: CancellationException) {
                            // Cancellation is rethrown rather than turned into a 502.
                            throw e
                        } catch (e: SocketTimeoutException) {
                            FixedLengthProxyResponse(HttpURLConnection.HTTP_GATEWAY_TIMEOUT, "text/plain", e.message)
                        } catch (e: Exception) {
                            FixedLengthProxyResponse(HttpURLConnection.HTTP_BAD_GATEWAY, "text/plain", e.message)
                        })
                    }
                }
            }

}
