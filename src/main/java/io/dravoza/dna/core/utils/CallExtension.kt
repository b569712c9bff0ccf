/*
 * Runs a blocking OkHttp call inside a cancellable coroutine so that cancelling the coroutine
 * cancels the call, and turns failures of a proxied request into fixed-length error responses.
 */
package io.dravoza.dna.core.utils

import io.dravoza.dna.core.proxy.server.FixedLengthProxyResponse
import io.dravoza.dna.core.proxy.server.ProxyResponse
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Response

private suspend inline fun <T> Call.asCancellable(crossinline block: (Call) -> T): T =
    suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation {
            cancel()
        }
        // The block runs on the calling thread before resume, so the cancel hook only reaches the
        // call while the block is still running.
        continuation.resume(block(this))
    }

// Timeouts become a 504 response, any other failure a 502 response.
private suspend inline fun Call.executeProxyRequest(crossinline block: (Response) -> ProxyResponse):ProxyResponse =
    suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation {
            cancel()
        }
        val response = try {
            block(execute())
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation is not caught by the generic handler below
            // and reported as a 502.
            throw e
        } catch (e: SocketTimeoutException) {
            FixedLengthProxyResponse(HttpURLConnection.HTTP_GATEWAY_TIMEOUT, "text/plain", e.message)
        } catch (e: Exception) {
            FixedLengthProxyResponse(HttpURLConnection.HTTP_BAD_GATEWAY, "text/plain", e.message)
        }
        continuation.resume(response)
    }
