/*
 * Serves GET requests made from JavaScript. Each getBinaryData call launches an IO coroutine that
 * runs the OkHttp call and reads a 200 or 206 body into pooled ByteBuffer chunks. It stores them
 * in BinaryDataStore and reports the new id through HttpRequestHandler, or reports an error code
 * instead. Running jobs are kept by requestId so abort can cancel one, and close cancels all of
 * them through a shared supervisor.
 */
package io.dravoza.dna.core.http

import android.webkit.JavascriptInterface

import io.dravoza.dna.core.binary.store.BinaryData
import io.dravoza.dna.core.binary.store.BinaryDataStore
import io.dravoza.dna.core.binary.store.ChunkPool
import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.js.PanamaInteractor
import io.dravoza.dna.core.proxy.server.codeDescription

import java.io.IOException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

import okhttp3.Call
import okhttp3.ResponseBody

@DnaBean
internal class HttpRequestInteractor(
        internal val callFactory: Call.Factory,
        internal val httpRequestHandler: HttpRequestHandler,
        internal val binaryDataStore: BinaryDataStore,
        internal val requestFactory: RequestFactory,
        private val context: CoroutineContext,
        private val chunkPool: ChunkPool
) : PanamaInteractor, AutoCloseable {

    /**
     * Parent of every job launched by getBinaryData. Cancelling it in close cancels all requests
     * in flight, while one failing child does not cancel its siblings.
     */
    private val supervisor = SupervisorJob()
    /**
     * Holds the running job for each requestId, which abort reads; a repeated requestId replaces
     * the stored job.
     */
    private val store = ConcurrentHashMap<String, Job>()

    @JavascriptInterface
    fun getBinaryData(requestId: String, url: String, encodedHeaders: String) {
        GlobalScope.launch(context + supervisor + Dispatchers.IO) {
            val request = requestFactory.buildGetRequest(url, encodedHeaders)
            val call = callFactory.newCall(request)
            try {
                // The block runs synchronously on the IO thread. The cancellation handler cancels
                // the OkHttp call, which makes a blocking execute or body read throw.
                suspendCancellableCoroutine<Unit> {
                    it.invokeOnCancellation { call.cancel() }

                    val response = call.execute()
                    // Only 200 and 206 count as success. Any other code is sent as an unsuccessful
                    // response carrying the error body text, or the code's description when there
                    // is no body.
                    if (response.code() != 200 && response.code() != 206) {
                        val reasonPhrase = response.body()?.string() ?: response.code().codeDescription()
                        httpRequestHandler.unsuccessfulResponse(requestId, response.code(), reasonPhrase)
                    } else {
                        val body = response.body()!!
                        val buffers = loadResponseBody(body)
                        // Size comes from the declared Content-Length, which loadResponseBody has
                        // already checked to be between 0 and Int.MAX_VALUE.
                        val data = BinaryData(chunks = buffers, size = body.contentLength().toInt())
                        binaryDataStore.add(data)
                        httpRequestHandler.successfulResponse(requestId, data.id, data.size)
                    }
                    // Resumed only after the response has been reported; an exception thrown above
                    // leaves the block and reaches the catches below.
                    it.resume(Unit)
                }
            } catch (e: CancellationException) {
                //No need to make call to navigator if request is cancelled
            } catch (e: SocketTimeoutException) {
                // A read or connect timeout is reported as 504 Gateway Timeout.
                notifyError(requestId, call, HttpURLConnection.HTTP_GATEWAY_TIMEOUT, e)
            } catch (e: Exception) {
                // Any other failure, including a missing body or a rejected content length,
                // becomes 502 Bad Gateway.
                notifyError(requestId, call, HttpURLConnection.HTTP_BAD_GATEWAY, e)
            }
        }.also {
            // Stored before the completion handler is added, so a job that finishes first is
            // still removed.
            store[requestId] = it
        }.also {
            it.invokeOnCompletion {
                store.remove(requestId)
            }
        }
    }

    @JavascriptInterface
    fun abort(requestId: String) {
        // Unknown or finished ids do nothing. Cancelling the job reaches call.cancel through the
        // handler registered in getBinaryData.
        store[requestId]?.cancel()
    }

    override fun close() = supervisor.cancel()

    internal suspend fun notifyError(requestId: String, call: Call, code: Int, e: Exception) {
        // A cancelled call means abort or close stopped the request. The exception that the cancel
        // provokes is then neither passed to the context's CoroutineExceptionHandler nor sent to
        // JavaScript.
        if (!call.isCanceled) {
            (coroutineContext[CoroutineExceptionHandler])?.handleException(
                    coroutineContext,
                    CdnRequestException("CDN request exception", call.request().toString(), e)
            )
            httpRequestHandler.unsuccessfulResponse(requestId, code, "${e.javaClass.name}: ${e.message}")
        }
    }

    /**
     * Reads the whole body into chunks from chunkPool, and use closes the body on every path.
     */
    internal fun loadResponseBody(body: ResponseBody): Array<ByteBuffer?> = body.use {
        val contentLength = it.contentLength()
        // A missing length (-1) or one beyond Int range is rejected before any chunk is taken.
        if (contentLength < 0 || contentLength > Int.MAX_VALUE) {
            throw IOException("Unsupported content length: $contentLength")
        }
        val buffers = chunkPool.allocate(contentLength.toInt())

        try {
            val source = it.source()
            // Each slot gets a borrowed buffer, filled until it is full or the source yields no
            // more bytes. The buffer is then flipped so its contents read from position 0.
            for (i in 0 until buffers.size) {
                var buffer = chunkPool.borrow()
                while (buffer.hasRemaining() && source.read(buffer) > 0);
                (buffer as Buffer).flip()
                buffers[i] = buffer
            }
        } catch (t: Exception) {
            // Returns the chunks already placed in the array to the pool before rethrowing.
            chunkPool.recycle(buffers)
            throw t
        }
        buffers
    }

    override fun name() = "HttpRequestInteractor"

}
