/*
 * Exercises a DnaClient built the way the app builds it, with a PlayerInteractor that reports
 * position 0 and no loaded ranges. The HLS origin is a local HttpServer and the licence backend is
 * a LicenceServerStandIn. start() brings up both servers before the client is configured against
 * them, and stop() stops the client before the servers. Every fetch goes through OkHttp to
 * client.localManifestUrl, or to a path that localUrl resolves against it, so it passes through
 * the client's local proxy. The tests cover manifest rewriting, redirects, header passing, CDN
 * byte counting, a refused licence, shutdown and the buffer target arithmetic.
 */
package io.dravoza.dna.core

import com.sun.net.httpserver.HttpServer
import io.dravoza.dna.utils.stats.StreamStatsManager
import licence.LicenceServerStandIn
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * A client started as the app starts it, against an HLS origin and the refusing licence stand-in,
 * both on this machine.
 */
@RunWith(RobolectricTestRunner::class)
class DnaClientTest {

    /**
     * The values 0 to 250 repeat through the array, so a shifted, truncated or reordered copy
     * fails assertArrayEquals.
     */
    private val segment = ByteArray(1880) { (it % 251).toByte() }
    private lateinit var origin: HttpServer
    private lateinit var licence: LicenceServerStandIn
    private lateinit var client: DnaClient
    private val http = OkHttpClient()

    /**
     * Read on each use because the port is only known once start() has bound the origin.
     */
    private val originUrl get() = "http://localhost:${origin.address.port}"

    @Before
    fun start() {
        // Port 0 on loopback lets the system choose a free port, which originUrl then reports.
        origin = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // The variant line is an absolute URL on the origin, which localManifestsComeBackRewritten
        // expects the proxy to replace.
        serve("/live/master.m3u8", "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=800000\n$originUrl/live/hi/index.m3u8\n".toByteArray())
        serve("/live/hi/index.m3u8", "#EXTM3U\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:1\n#EXTINF:2.0,\nseg1.ts\n".toByteArray())
        serve("/live/hi/seg1.ts", segment)
        origin.start()
        licence = LicenceServerStandIn(0)

        val player = object : PlayerInteractor {
            override fun playbackTime() = 0L
            override fun loadedTimeRanges() = emptyList<TimeRange>()
        }
        client = DnaClient.newBuilder()
                .context(RuntimeEnvironment.getApplication())
                .playerInteractor(player)
                .configure {
                    dravozaKey("customer-key")
                    backendUrl("http://localhost:${licence.port()}/")
                    // With 30 here, the variant playlist carries "#EXT-X-START:TIME-OFFSET=-30",
                    // as localManifestsComeBackRewritten checks.
                    latency(30)
                    start("$originUrl/live/master.m3u8")
                }
    }

    @After
    fun stop() {
        // Runs after every test, including stopTerminatesAndFreesThePort, which has already
        // stopped the client once.
        client.stop()
        licence.close()
        origin.stop(0)
    }

    /**
     * Headers are given as a vararg of pairs, so one name such as Set-Cookie can be added more
     * than once. The length is fixed from the body before it is written.
     */
    private fun serve(path: String, body: ByteArray, vararg headers: Pair<String, String>) = origin.createContext(path) { exchange ->
        headers.forEach { (name, value) -> exchange.responseHeaders.add(name, value) }
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    private fun get(url: String) = http.newCall(Request.Builder().url(url).build()).execute()

    /**
     * Resolving against the local manifest URL keeps the proxy's host and port and swaps only the
     * path and query.
     */
    private fun localUrl(pathAndQuery: String) =
            HttpUrl.parse(client.localManifestUrl)!!.resolve(pathAndQuery).toString()

    @Test
    fun localManifestsComeBackRewritten() {
        val master = get(client.localManifestUrl).body()!!.string()
        val variantPath = "/live/hi/index.m3u8?dnaOrigin=http%3A%2F%2Flocalhost%3A${origin.address.port}"
        assertTrue(master, master.contains("\n$variantPath\n"))
        // Checks that no absolute origin URL is left for the player to fetch directly.
        assertFalse(master, master.contains(originUrl))

        val variant = get(localUrl(variantPath)).body()!!.string()
        assertTrue(variant, variant.contains("#EXT-X-START:TIME-OFFSET=-30\n"))
        // The segment URI is left relative, so it resolves against the local variant URL and stays
        // on the proxy.
        assertTrue(variant, variant.endsWith("seg1.ts\n"))
    }

    @Test
    fun redirectedMainManifestKeepsEscapedPathForPlaylists() {
        // The master now answers with a 302 to a path containing an escaped space, "%20".
        origin.removeContext("/live/master.m3u8")
        origin.createContext("/live/master.m3u8") { exchange ->
            exchange.responseHeaders.add("Location", "$originUrl/edge%201/live/master.m3u8")
            exchange.sendResponseHeaders(302, -1)
            exchange.close()
        }
        // HttpServer matches contexts on the decoded path, hence the literal space.
        serve("/edge 1/live/master.m3u8", "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=800000\n$originUrl/live/hi/index.m3u8\n".toByteArray())
        serve("/edge 1/live/hi/index.m3u8", "#EXTM3U\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:1\n#EXTINF:2.0,\nedge.ts\n".toByteArray())

        get(client.localManifestUrl).close()
        // The master is fetched first so the client meets the redirect. The variant request names
        // only the origin host, yet the test expects the body from under "/edge 1", with edge.ts
        // rather than seg1.ts.
        val variant = get(localUrl("/live/hi/index.m3u8?dnaOrigin=http%3A%2F%2Flocalhost%3A${origin.address.port}")).body()!!.string()
        assertTrue(variant, variant.endsWith("edge.ts\n"))
    }

    @Test
    fun proxiedPlaylistHasOneLengthAndEveryCookie() {
        // This playlist is requested below without a dnaOrigin query, and the origin sends two
        // Set-Cookie headers.
        serve("/live/lo/index.m3u8", "#EXTM3U\n#EXT-X-TARGETDURATION:2\n#EXTINF:2.0,\nseg1.ts\n".toByteArray(),
                "Set-Cookie" to "a=1", "Set-Cookie" to "b=2")

        val response = get(localUrl("/live/lo/index.m3u8"))
        val body = response.body()!!.bytes()
        // Exactly one Content-Length is expected, and it must equal the bytes actually received.
        assertEquals(listOf(body.size.toString()), response.headers("Content-Length"))
        // Both cookies arrive as separate headers, in the origin's order.
        assertEquals(listOf("a=1", "b=2"), response.headers("Set-Cookie"))
    }

    @Test
    fun proxiedSegmentIsTheOriginsAndCountsAsCdn() {
        // The proxied segment must match the origin's bytes exactly.
        assertArrayEquals(segment, get(localUrl("/live/hi/seg1.ts")).body()!!.bytes())

        val reported = LinkedBlockingQueue<Long>()
        // The manager is built after the segment fetch, so its reports must already include those
        // bytes.
        val stats = StreamStatsManager(20L, client, object : InformationCallback {
            override fun onInformation(state: State, cdn: Long, dna: Long, upload: Long, peers: Int) {
                reported.offer(cdn)
            }
        })
        // The CDN figure must equal the 1880 segment bytes, reported within five seconds.
        assertEquals(segment.size.toLong(), reported.poll(5, TimeUnit.SECONDS))
        stats.stop()
    }

    @Test
    fun refusedLicenceLeavesTheProxyServing() {
        val states = LinkedBlockingQueue<State>()
        val callback = object : InformationCallback {
            override fun onInformation(state: State, cdn: Long, dna: Long, upload: Long, peers: Int) {
                states.offer(state)
            }
        }
        var state: State? = null
        val deadline = System.currentTimeMillis() + 5000
        // Each round waits 20 ms, asks for stats, then waits up to one second for a state, until
        // the refusal shows or five seconds pass.
        while (state != State.UNAUTHORISED_DRAVOZA_KEY && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            client.fetchStats(callback)
            state = states.poll(1, TimeUnit.SECONDS)
        }
        assertEquals(State.UNAUTHORISED_DRAVOZA_KEY, state)

        // After the refusal the local proxy must still answer the master with 200 and a playlist.
        val response = get(client.localManifestUrl)
        assertEquals(200, response.code())
        assertTrue(response.body()!!.string().startsWith("#EXTM3U"))
    }

    @Test
    fun stopTerminatesAndFreesThePort() {
        val port = HttpUrl.parse(client.localManifestUrl)!!.port()
        client.stop()

        // Checked right after stop() returns, so the TERMINATED state is expected to be set
        // synchronously.
        assertEquals(State.TERMINATED, client.dnaContext.stateManager.currentState)
        // The accept loop lets go of the port on its own thread, so binding is retried for a while.
        val deadline = System.currentTimeMillis() + 5000
        while (runCatching { ServerSocket(port, 0, InetAddress.getLoopbackAddress()).close() }.isFailure) {
            assertTrue("port $port still bound", System.currentTimeMillis() < deadline)
            Thread.sleep(20)
        }
    }

    @Test
    fun bufferTargetIsTheLatencyWithinTheBufferBounds() {
        // 30 seconds is 30000 ms, which lies within 15000 to 30000 and is kept. In the next case,
        // 5 seconds is 5000 ms, which is below the minimum and is raised to 15000.
        assertEquals(30000, DnaClient.generateBufferTarget(15000, 30000, 30, TimeUnit.SECONDS))
        assertEquals(15000, DnaClient.generateBufferTarget(15000, 30000, 5, TimeUnit.SECONDS))
    }
}
