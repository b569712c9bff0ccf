/*
 * Hashes stored binary data on a background coroutine when JavaScript calls forge and sends the
 * result back through HashHandler. It also keeps counters that stats reporting reads and resets.
 * Each launch combines the shared context, a supervisor job and the dispatcher. One failed hash
 * therefore leaves the others running, and close cancels all that are still running. A failure
 * still answers JavaScript, with an empty hash.
 */
package io.dravoza.dna.core.binary.hash

import android.webkit.JavascriptInterface

import io.dravoza.dna.core.analytics.AnalyticsReporter
import io.dravoza.dna.core.binary.store.BinaryDataStore
import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.js.PanamaInteractor
import io.dravoza.dna.core.utils.getOrInsertJSONObject

import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import org.json.JSONObject

@DnaBean
internal class HashInteractor(
        private val hashHandler: HashHandler,
        private val binaryDataStore: BinaryDataStore,
        private val dnaCoroutineContext: CoroutineContext,
        private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) : AnalyticsReporter, PanamaInteractor, AutoCloseable {

    override fun name(): String = "HashInteractor"

    /**
     * A parent for every forge coroutine, so a child's failure does not cancel its siblings.
     */
    private val supervisor = SupervisorJob()

    private val hashCheckCounter = AtomicInteger(0)
    private val byteHashed = AtomicLong(0)
    private val timeSpentHashing = AtomicLong(0)

    @JavascriptInterface
    fun forge(binaryDataId: String, size: Int) {
        GlobalScope.launch(dnaCoroutineContext + supervisor + dispatcher) {
            try {
                // A missing id makes !! throw, which takes the catch path and returns an empty
                // hash.
                val chunks = binaryDataStore.get(binaryDataId)!!.chunks
                val start = System.currentTimeMillis()
                val hash = HashFunction.computeHash(chunks, size)
                hashHandler.onHashForged(binaryDataId, size, hash)
                // The elapsed time also includes delivering the callback to JavaScript, not just
                // computing the hash.
                val elapsed = System.currentTimeMillis() - start

                hashCheckCounter.incrementAndGet()
                byteHashed.addAndGet(size.toLong())
                timeSpentHashing.addAndGet(elapsed)

            } catch (e: Exception) {
                // in case of failure just send an empty hash to inform the caller
                hashHandler.onHashForged(binaryDataId, size, "")
                (coroutineContext[CoroutineExceptionHandler])?.handleException(coroutineContext, e)
            }
        }
    }

    /**
     * getAndSet(0) makes each report cover only the hashing done since the previous report; for
     * example, two forges of 1000 bytes give byteHashed 2000, then 0 next time.
     */
    override fun appendStatsAnalytics(statsPayload: JSONObject) {
        val nativeAnalytics = statsPayload.getOrInsertJSONObject("native", "binaryData", "hash")
        nativeAnalytics.put("timeSpentHashing", timeSpentHashing.getAndSet(0))
        nativeAnalytics.put("byteHashed", byteHashed.getAndSet(0))
        nativeAnalytics.put("hashCheckCount", hashCheckCounter.getAndSet(0))
    }

    override fun close() {
        supervisor.cancel()
    }

}
