/*
 * Counts errors by kind and writes the counts into a stats payload. Messages from JavaScript
 * arrive through jsError. Other throwables pass through error, which drops cancellations. An
 * IOException, whether thrown directly or as the cause of a DnaException, goes to a network
 * counter. Anything else counts as a runtime error and is forwarded to the error funnel.
 * appendStatsAnalytics writes every counter under the native/exceptions object, reading each
 * through getAndReset.
 */
package io.dravoza.dna.core.error

import io.dravoza.dna.core.analytics.AnalyticsReporter
import io.dravoza.dna.core.log.Logger
import io.dravoza.dna.core.utils.getAndReset
import io.dravoza.dna.core.utils.getOrInsertJSONObject
import io.dravoza.dna.core.utils.increment

import java.io.EOFException
import java.io.IOException
import java.net.ProtocolException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger

import javax.net.ssl.SSLException

import org.json.JSONObject

/**
 * errorFunnel is an internal var, so it can be replaced after construction. It defaults to the
 * no-op DefaultErrorFunnel.
 */
class ErrorAggregator(internal var errorFunnel: ErrorFunnel = DefaultErrorFunnel()) : AnalyticsReporter {

    /**
     * Counters are AtomicIntegers, so updates from concurrent callers are applied atomically.
     */
    internal val jsErrorCount = AtomicInteger(0)
    internal val runtimeErrorCount = AtomicInteger(0)

    internal val ioErrorCount = AtomicInteger(0)
    internal val socketErrorCount = AtomicInteger(0)
    internal val protocolErrorCount = AtomicInteger(0)
    internal val dnsErrorCount = AtomicInteger(0)
    internal val invalidContentErrorCount = AtomicInteger(0)
    internal val timeoutErrorCount = AtomicInteger(0)
    internal val sslErrorCount = AtomicInteger(0)

    /**
     * JavaScript errors get their own counter and are only logged as warnings. They are never
     * passed to the funnel.
     */
    fun jsError(message: String) {
        jsErrorCount.increment()
        Logger.warn("[JS] $message")
    }

    fun error(throwable: Throwable) {
        // A CancellationException is dropped uncounted if it is the throwable or its immediate
        // cause; one nested deeper is still processed.
        if (throwable is CancellationException || throwable.cause is CancellationException) return

        processException(throwable)
    }

    override fun appendStatsAnalytics(statsPayload: JSONObject) {
        val exceptions = statsPayload.getOrInsertJSONObject("native", "exceptions")

        exceptions.put("jsErrorCount", jsErrorCount.getAndReset())
        exceptions.put("runtimeErrorCount", runtimeErrorCount.getAndReset())

        // Network counters sit one level deeper, in a network object inside exceptions.
        val network = exceptions.getOrInsertJSONObject("network")
        network.put("socketErrorCount", socketErrorCount.getAndReset())
        network.put("protocolErrorCount", protocolErrorCount.getAndReset())
        network.put("sslErrorCount", sslErrorCount.getAndReset())
        network.put("timeoutErrorCount", timeoutErrorCount.getAndReset())
        network.put("dnsErrorCount", dnsErrorCount.getAndReset())
        network.put("invalidContentErrorCount", invalidContentErrorCount.getAndReset())
        network.put("ioErrorCount", ioErrorCount.getAndReset())
    }

    private fun processException(throwable: Throwable) {
        // A DnaException wrapping an IOException counts only as a network error and is not sent to
        // the funnel. For example, a cause of SocketTimeoutException increments timeoutErrorCount.
        // Without an IOException cause, it counts as a runtime error and is sent without being
        // logged here.
        if (throwable is DnaException) {
            (throwable.cause as? IOException)?.let {
                processIOException(it)
            } ?: run {
                runtimeErrorCount.increment()
                errorFunnel.sendDnaException(throwable)
            }
        } else if (throwable is IOException) {
            processIOException(throwable)
        } else {
            // The message falls back to toString() when the throwable has no message.
            Logger.error(throwable, throwable.message ?: throwable.toString())
            runtimeErrorCount.increment()
            errorFunnel.sendException(throwable)
        }
    }

    private fun processIOException(throwable: IOException) {
        // The first matching branch wins, and each IOException lands in exactly one counter,
        // always with a warning log.
        if (throwable is SocketException) {
            socketErrorCount.increment()
            Logger.warn(throwable, throwable.message ?: throwable.toString())
        } else if (throwable is SocketTimeoutException) {
            timeoutErrorCount.increment()
            Logger.warn(throwable, throwable.message ?: throwable.toString())
        } else if (throwable is UnknownHostException) {
            dnsErrorCount.increment()
            Logger.warn(throwable, throwable.message ?: throwable.toString())
        } else if (throwable is SSLException) {
            sslErrorCount.increment()
            Logger.warn(throwable, throwable.message ?: throwable.toString())
        } else if (throwable is ProtocolException) {
            protocolErrorCount.increment()
            Logger.warn(throwable, throwable.message ?: throwable.toString())
        } else if (throwable.cause is EOFException) {
            invalidContentErrorCount.increment()
            Logger.warn(throwable, throwable.message ?: throwable.toString())
        } else {
            ioErrorCount.increment()
            Logger.warn(throwable, throwable.message ?: throwable.toString())
        }

    }
}
