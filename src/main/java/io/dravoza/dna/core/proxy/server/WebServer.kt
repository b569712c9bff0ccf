/*
 * Runs a loopback-only HTTP proxy server. A background coroutine accepts client sockets and passes
 * each one to handleSession, which runs an HTTPSession loop on its own coroutine under a shared
 * supervisor. Each session calls back into processRequest. That method rejects non-GET methods,
 * tries the first ProxyEndpoint that accepts the URI, and otherwise forwards the request to the
 * network through ProxyRequestForwarder. close cancels the accept loop first and then the
 * supervisor, and the cancellation handlers close the server and client sockets.
 */
package io.dravoza.dna.core.proxy.server

import io.dravoza.dna.core.analytics.AnalyticsReporter
import io.dravoza.dna.core.analytics.Counter
import io.dravoza.dna.core.log.Logger
import io.dravoza.dna.core.proxy.ProxyEndpoint
import io.dravoza.dna.core.proxy.ProxyRequestForwarder
import io.dravoza.dna.core.utils.closeSafely
import io.dravoza.dna.core.utils.getOrInsertJSONObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume

public class WebServer @Throws(IOException::class) constructor(
        private val proxyRequestForwarder: ProxyRequestForwarder,
        private val proxyEndpoints: List<ProxyEndpoint>,
        private val context: CoroutineContext,
        proxyPort: Int
) : AnalyticsReporter, SessionHandler, AutoCloseable {

    private val totalCount = Counter("totalCount")
    private val failedCount = Counter("failedCount")

    /**
     * Starts at 1, so the first accepted session gets id 1.
     */
    private val sessionCounter = AtomicInteger(1)
    /**
     * Parent of every session coroutine, so one failing session does not cancel the others, and
     * close can cancel all sessions at once.
     */
    private val supervisor = SupervisorJob()
    private val serverSocketJob: Job

    init {
        // Bound only to the loopback address, so only local clients can connect. A backlog of 0
        // makes Java use its default queue length.
        val socket = ServerSocket(proxyPort, 0, InetAddress.getLoopbackAddress())

        //Address Already in Used
        socket.reuseAddress = true

        serverSocketJob = GlobalScope.launch(context + Dispatchers.IO) {
            do {
                try {
                    // Closing the server socket on cancellation unblocks the pending accept
                    val client = suspendCancellableCoroutine<Socket> { continuation ->
                        continuation.invokeOnCancellation { socket.close() }
                        // runBlocking blocks an IO thread until a client connects. Once the socket
                        // is closed, accept throws, the catch logs it, and the loop condition ends
                        // the loop.
                        continuation.resume(runBlocking { socket.accept() })
                    }
                    // Reads that stay idle for longer than the timeout throw, and the session ends
                    // through the catch in handleSession.
                    client.soTimeout = SOCKET_READ_TIMEOUT
                    handleSession(client)
                } catch (e: Exception) {
                    Logger.warn(e)
                }
            } while (isActive && !(socket.isClosed))
        }
        // A job cancelled before it starts never runs its body, so the socket is closed here too.
        serverSocketJob.invokeOnCompletion { socket.close() }
    }


    internal suspend fun handleSession(acceptSocket: Socket) {
        // Ids are handed out in accept order and are never reused.
        val sessionCount = sessionCounter.getAndIncrement()
        GlobalScope.launch(context + supervisor + Dispatchers.IO) {
            // Closing the client socket on cancellation stops the blocking session loop
            suspendCancellableCoroutine<Unit> { continuation ->
                continuation.invokeOnCancellation { acceptSocket.close() }
                continuation.resume(runBlocking {
                    var inputStream: InputStream? = null
                    var outputStream: OutputStream? = null
                    try {
                        inputStream = acceptSocket.getInputStream()
                        outputStream = acceptSocket.getOutputStream()

                        val session = HTTPSession(
                                sessionCount,
                                outputStream,
                                inputStream
                        )

                        // Runs requests one after another on the same connection until the socket
                        // is closed, either by the session or by cancellation, or until an
                        // exception ends the loop.
                        while (!acceptSocket.isClosed) {
                            session.execute(this@WebServer)
                        }
                    } catch (e: Exception) {
                        Logger.warn(e)
                    } finally {
                        // A stream stays null if obtaining it threw, which is why both are
                        // declared nullable.
                        outputStream.closeSafely()
                        inputStream.closeSafely()
                        acceptSocket.closeSafely()
                    }
                })
            }
        }
    }


    override suspend fun processRequest(request: ProxyRequest): ProxyResponse? {

        //Only accept Method GET Requests
        if (request.method != Method.GET) throw ResponseException(400, "Only GET Request are allowed")

        //Find the correct Router that handle the request
        val endPoint = proxyEndpoints.firstOrNull { endPoint ->
            endPoint.accept(request.uri)
        }

        //If an endPoint is available, forward the call to the endpoint
        if (endPoint != null) {
            // If an endpoint returns null, the request falls through to network forwarding instead
            // of failing.
            val response = endPoint.execute(request)
            if (response != null) return response
        }

        //Or, Bypass the call to the network
        return fallbackHttp(request)
    }

    internal suspend fun fallbackHttp(request: ProxyRequest): ProxyResponse? {
        // Counts only requests that reach the network fallback; requests answered by endpoints are
        // not counted.
        totalCount.inc()
        return proxyRequestForwarder.forward(request)
    }

    override fun appendStatsAnalytics(statsPayload: JSONObject) {

        // Both counters are written into the nested fallbackRequests object of the stats payload.
        val fallbackStats = statsPayload.getOrInsertJSONObject("native", "proxy", "fallbackRequests")
        failedCount.dump(fallbackStats)
        totalCount.dump(fallbackStats)
    }

    override fun close() {
        // Stops accepting first; its completion handler closes the server socket. Cancelling the
        // supervisor then closes every open client socket.
        serverSocketJob.cancel()
        supervisor.cancel()
    }

    companion object {
        /**
         * 5 × 60 × 1000 = 300,000 milliseconds.
         */
        private const val SOCKET_READ_TIMEOUT = 5 * 60 * 1000 // 5 minutes
    }
}
