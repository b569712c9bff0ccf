/*
 * Runs OkHttp calls with retries driven by a caller-supplied sequence of delays. Each attempt goes
 * through execute, which moves to the IO dispatcher, and then runCatching, which turns a response
 * or exception into an ExecutionResult. Retries go on while the last result asks for one and
 * delays remain. Each failure that is retried is reported to the context's
 * CoroutineExceptionHandler, if there is one. The zoned variant reads the availability zone from
 * DnaCoroutineContext before each retry.
 */
package io.dravoza.dna.core.http.circuitbreaker

import io.dravoza.dna.core.context.DnaCoroutineContext
import javax.net.ssl.SSLException
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Request
import okhttp3.Response

/**
 * Makes one first attempt and one retry per delay, so three delays allow up to four calls. The
 * first result that asks for no retry is returned at once.
 */
internal suspend fun <T> Call.Factory.executeHttpRequest(delaySequence: Sequence<Long>, request: Request, block: (Response) -> T): ExecutionResult<T> {
    val delays = delaySequence.iterator()
    var lastResult = execute(request, block)

    delays.forEach {
        if (lastResult.shouldRetry) {
            lastResult.exceptionOrNull()?.let { e ->
                coroutineContext[CoroutineExceptionHandler]?.handleException(coroutineContext, e)
            }
            delay(it)
            // If the coroutine is no longer active after the delay, a RetryExhaustedException
            // failure is returned instead of making another call.
            if (coroutineContext.isActive) {
                lastResult = execute(request, block)
            } else {
                return ExecutionResult.failure(RetryExhaustedException(details = request.toString()))
            }
        } else {
            return lastResult
        }
    }
    return lastResult
}

internal suspend fun <T> Call.Factory.executeZonedHttpRequest(delaySequence: Sequence<Long>, buildRequest: (String) -> Request, block: (Response) -> T): ExecutionResult<T> {
    // Without DnaCoroutineContext this throws before any call is made.
    val context = coroutineContext[DnaCoroutineContext.Key]
            ?: throw IllegalArgumentException("You tried to execute a Zoned http request but the backend context was missing")
    var lastZone = context.availabilityZone
    var request = buildRequest(lastZone)
    var delays = delaySequence.iterator()
    var lastResult = execute(request, block)

    while (lastResult.shouldRetry && delays.hasNext()) {
        lastResult.exceptionOrNull()?.let { e ->
            coroutineContext[CoroutineExceptionHandler]?.handleException(coroutineContext, e)
        }
        // For example, with delays [100, 200], a zone change after the second attempt restarts at
        // 100 ms. Total attempts can therefore exceed the number of delays.
        val candidateZone = context.availabilityZone
        if (lastZone != candidateZone) {
            // A new zone restarts the retry delays with a request built for that zone
            delays = delaySequence.iterator()
            request = buildRequest(candidateZone)
            lastZone = candidateZone
        }
        delay(delays.next())
        if (!coroutineContext.isActive) {
            return ExecutionResult.failure(RetryExhaustedException(details = request.toString()))
        }
        lastResult = execute(request, block)
    }
    return lastResult
}

/**
 * Call.execute blocks, so the work runs on Dispatchers.IO.
 */
internal suspend fun <T> Call.Factory.execute(request: Request, block: (Response) -> T): ExecutionResult<T> = withContext(Dispatchers.IO) {
    val call = newCall(request)
    suspendCancellableCoroutine<ExecutionResult<T>> { continuation ->
        continuation.invokeOnCancellation { call.cancel() }
        // runCatching finishes synchronously, so resume is called once with its result.
        continuation.resume(call.runCatching { block(it) })
    }
}

/**
 * success wraps the value block returns. An SSLException becomes a BackendSslException, and any
 * other Exception becomes the failure itself.
 */
internal inline fun <T> Call.runCatching(block: (Response) -> T): ExecutionResult<T> =
        try {
            ExecutionResult.success(execute().use(block))
        } catch (e: SSLException) {
            // The failure details carry the request URL and headers.
            ExecutionResult.failure(BackendSslException(details = "Url: ${request().url()} headers:${request().headers()}"))
        } catch (e: Exception) {
            ExecutionResult.failure(e)
        }
