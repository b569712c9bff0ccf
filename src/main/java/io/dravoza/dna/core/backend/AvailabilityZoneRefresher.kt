/*
 * Polls a backend endpoint for the availability zone and publishes each parsed result into the
 * coroutine context. One JSON POST request is built at construction and reused. Construction also
 * launches a GlobalScope coroutine that fetches at once, then alternates delay(refreshTime) with a
 * new fetch until cancelled. Failures go to the context's CoroutineExceptionHandler and successes
 * to its DnaCoroutineContext element; close() cancels the loop.
 */
package io.dravoza.dna.core.backend

import io.dravoza.dna.core.context.DnaCoroutineContext
import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.context.loader.parseAvailabilityZone
import io.dravoza.dna.core.http.circuitbreaker.InvalidResponseBodyException
import io.dravoza.dna.core.http.circuitbreaker.UnexpectedResponseCodeException
import io.dravoza.dna.core.http.circuitbreaker.executeHttpRequest
import io.dravoza.dna.core.utils.buildDnaDeliveryUrl
import io.dravoza.dna.core.utils.loadBodyString
import kotlin.coroutines.CoroutineContext
import kotlin.sequences.Sequence
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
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
internal class AvailabilityZoneRefresher(
    private val callFactory: Call.Factory,
    private val refreshTime: Long,
    private val delaySequence: Sequence<Long>,
    private val backendUrl: HttpUrl,
    private val dravozaKey: String,
    private val contentId: String,
    context: CoroutineContext
) : AutoCloseable {

    /**
     * Declared before refresherJob because property initializers run in order and the launched
     * coroutine reads this request, so declaring it later could leave it unset for the first
     * fetch.
     */
    private val request: Request = buildAvailabilityZoneRequest()

    // Fetches the availability zone every refreshTime ms until the job is cancelled
    private val refresherJob: Job = GlobalScope.launch(context) {
        if (isActive) {
            var result = callFactory.executeHttpRequest(
                delaySequence,
                request
            ) { response ->
                if (response.code() == 200) {
                    val body = response.loadBodyString()
                    // Any parse error, including a body that is not JSON, is wrapped together with
                    // the response and the raw body text, so the handler sees what the server
                    // sent.
                    return@executeHttpRequest try {
                        parseAvailabilityZone(JSONObject(body))
                    } catch (exception: Exception) {
                        throw InvalidResponseBodyException(message = "$response, body=$body", cause = exception)
                    }
                } else {
                    // Any status other than 200, including another 2xx such as 204, is a failure,
                    // and the body is not read.
                    throw UnexpectedResponseCodeException(message = "$response")
                }
            }

            while (true) {
                // Only one branch runs per round, so a failure leaves the previously published
                // zone in place; a missing handler or DnaCoroutineContext element makes its branch
                // do nothing.
                if (result.isFailure) {
                    result.exceptionOrNull()?.let {
                        coroutineContext[CoroutineExceptionHandler]?.handleException(coroutineContext, it)
                    }
                } else {
                    coroutineContext[DnaCoroutineContext]?.availabilityZone = result.getOrThrow()
                }

                // The wait counts from publication, so with refreshTime 60000 the next request
                // starts a minute after the previous result was handled, not on a fixed clock.
                delay(refreshTime)

                if (isActive) {
                    result = callFactory.executeHttpRequest(
                        delaySequence,
                        request
                    ) { response ->
                        if (response.code() == 200) {
                            val body = response.loadBodyString()
                            return@executeHttpRequest try {
                                parseAvailabilityZone(JSONObject(body))
                            } catch (exception: Exception) {
                                throw InvalidResponseBodyException(message = "$response, body=$body", cause = exception)
                            }
                        } else {
                            throw UnexpectedResponseCodeException(message = "$response")
                        }
                    }
                } else {
                    // Cancellation from close() ends the loop here, or earlier when delay throws
                    // CancellationException.
                    break
                }
            }
        }
    }

    override fun close() {
        refresherJob.cancel()
    }

    private fun buildAvailabilityZoneRequest(): Request {
        val content = JSONObject()
            .put("dravozaKey", dravozaKey)
            .put("content", contentId)
            .toString()
        // The body is a JSON object with the keys dravozaKey and content, posted to the router/az
        // path built from backendUrl.
        val url = backendUrl.buildDnaDeliveryUrl("router/az")

        return Request.Builder()
            .post(RequestBody.create(MediaType.parse("application/json"), content))
            .url(url)
            .build()
    }

}
