/*
 * Posts JSON bodies that JavaScript hands in to three tracker endpoints, "/init", "/sources" and
 * "/bye", through executeZonedHttpRequest, and reports each attempt and outcome to trackerHandler.
 * Each JavaScript entry point cancels the previous job of its own kind, then launches a new
 * coroutine in the injected context. close() cancels all three jobs. Every request URL is built by
 * buildTrackerRequest.
 */
package io.dravoza.dna.core.tracker

import android.webkit.JavascriptInterface

import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.http.circuitbreaker.UnexpectedResponseCodeException
import io.dravoza.dna.core.http.circuitbreaker.executeZonedHttpRequest
import io.dravoza.dna.core.js.PanamaInteractor
import io.dravoza.dna.core.utils.buildDnaDeliveryUrl
import io.dravoza.dna.core.utils.loadBodyString

import kotlin.coroutines.CoroutineContext
import kotlin.sequences.Sequence
import kotlin.sequences.emptySequence

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import okhttp3.Call
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody

@DnaBean
internal class TrackerInteractor(
    private val callFactory: Call.Factory,
    private val trackerHandler: TrackerHandler,
    private val delaySequence: Sequence<Long>,
    private val context: CoroutineContext,
    private val backendUrl: HttpUrl,
    private val trackerPath: String
) : PanamaInteractor, AutoCloseable {

    /**
     * Holds the latest launched job of its kind so the next call or close() can cancel it; null
     * until the first call.
     */
    private var trackerConnectionRequest: Job? = null
    private var askPeerRequest: Job? = null
    private var closeRequest: Job? = null
    /**
     * Content type applied to every tracker POST body.
     */
    private val JSON = MediaType.parse("application/json")

    @JavascriptInterface
    fun createConnection(requestBody: String) {
        // Cancelling first means only the newest createConnection job keeps running.
        trackerConnectionRequest?.cancel()
        trackerConnectionRequest = GlobalScope.launch(context) {
            // Reports the body length in characters, not encoded bytes.
            trackerHandler.connectionAttempt(requestBody.length)
            // The zone chosen by executeZonedHttpRequest goes into the request-building lambda,
            // and delaySequence is passed through unchanged.
            callFactory.executeZonedHttpRequest(
                delaySequence,
                { availabilityZone -> buildTrackerRequest(availabilityZone, "/init", requestBody) },
                { response ->
                    when (response.code()) {
                        200 -> {
                            trackerHandler.connectionCreated(response.loadBodyString())
                        }
                        else -> {
                            trackerHandler.requestFailure()
                            // requestFailure is reported before the exception leaves the response
                            // lambda.
                            throw UnexpectedResponseCodeException(message = response.toString())
                        }
                    }
                }
            )
        }
    }

    @JavascriptInterface
    fun askPeer(requestBody: String) {
        askPeerRequest?.cancel()
        askPeerRequest = GlobalScope.launch(context) {
            trackerHandler.requestAttempt(requestBody.length)

            callFactory.executeZonedHttpRequest(
                delaySequence,
                { availabilityZone -> buildTrackerRequest(availabilityZone, "/sources", requestBody) },
                { response ->
                    when (response.code()) {
                        200 -> {
                            trackerHandler.askPeerSuccess(response.loadBodyString())
                        }
                        // A 401 gets askPeerFailure and no exception, unlike the other non-200
                        // codes.
                        401 -> {
                            trackerHandler.askPeerFailure()
                        }
                        else -> {
                            trackerHandler.requestFailure()
                            throw UnexpectedResponseCodeException(message = response.toString())
                        }
                    }
                }
            )
        }
    }

    @JavascriptInterface
    fun closeConnection(requestBody: String) {
        // A pending peer query is cancelled, but trackerConnectionRequest is left running.
        askPeerRequest?.cancel()
        closeRequest?.cancel()
        closeRequest = GlobalScope.launch(context) {
            trackerHandler.requestAttempt(requestBody.length)

            // Takes an empty delay sequence instead of delaySequence, and its response lambda
            // ignores the status, so no handler callback follows the response.
            callFactory.executeZonedHttpRequest(
                emptySequence<Long>(),
                { availabilityZone -> buildTrackerRequest(availabilityZone, "/bye", requestBody) },
                { /* Let's ignore all HTTP result of this call */
                }
            )
        }
    }

    /**
     * Only cancels the jobs; callFactory and trackerHandler are not closed here.
     */
    override fun close() {
        trackerConnectionRequest?.cancel()
        askPeerRequest?.cancel()
        closeRequest?.cancel()
    }

    override fun name() = "TrackerInteractor"

    internal fun buildTrackerRequest(availabilityZone: String, path: String, requestBody: String): Request {
        // For example, askPeer passes "/sources" here, and buildDnaDeliveryUrl combines it with
        // backendUrl, the zone and trackerPath.
        val url = backendUrl.buildDnaDeliveryUrl(availabilityZone, trackerPath, path)
        return Request.Builder()
            .post(RequestBody.create(JSON, requestBody))
            .url(url)
            .build()
    }
}
