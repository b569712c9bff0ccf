/*
 * Starts a loopback HTTP tracker that answers every path with 200 and "{}", then has a
 * TrackerInteractor create a connection against it. A fake JavaScriptInterpreter, registered with
 * the CallExecutor, queues each interpretVoid call. The test expects the attempt call first and
 * then a call starting "Panama.trackerConnectionCreated(".
 */
package io.dravoza.dna.core.tracker

import com.sun.net.httpserver.HttpServer
import io.dravoza.dna.core.context.DnaCoroutineContext
import io.dravoza.dna.core.js.CallExecutor
import io.dravoza.dna.core.js.JavaScriptInterpreter
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TrackerInteractorTest {

    @Test
    fun createConnectionReportsAConnectionAttempt() {
        // Port 0 lets the system pick a free loopback port, which the base URL reads back.
        val tracker = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        tracker.createContext("/") { exchange ->
            exchange.sendResponseHeaders(200, 2)
            exchange.responseBody.use { it.write("{}".toByteArray()) }
        }
        tracker.start()
        val calls = LinkedBlockingQueue<String>()
        val callExecutor = CallExecutor()
        callExecutor.register(object : JavaScriptInterpreter {
            // Every string-valued call answers null; only void calls are recorded.
            override suspend fun interpretString(call: String): String? = null
            override fun interpretVoid(call: String) { calls.offer(call) }
            override fun close() {}
        })
        val context = DnaCoroutineContext().apply { availabilityZone = "zone" }
        val interactor = TrackerInteractor(OkHttpClient(), TrackerHandler(callExecutor), emptySequence(), context,
                HttpUrl.parse("http://localhost:${tracker.address.port}/")!!, "tracker")

        interactor.createConnection("{\"id\":1}")

        // Polling up to five seconds allows the request to finish off the test thread; the first
        // queued call must be exactly this string.
        assertEquals("Panama.trackerConnectionAttempt(8);", calls.poll(5, TimeUnit.SECONDS))
        assertEquals(true, calls.poll(5, TimeUnit.SECONDS)?.startsWith("Panama.trackerConnectionCreated("))
        // The interactor is closed before its tracker is stopped.
        interactor.close()
        tracker.stop(0)
    }
}
