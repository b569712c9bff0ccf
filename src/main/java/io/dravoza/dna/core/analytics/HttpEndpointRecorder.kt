/*
 * Times and counts calls run through record, counting failures and rethrowing them wrapped, and
 * accumulates their durations lock-free. dump reports and zeroes the counts and total, keeping the
 * last duration.
 */
package io.dravoza.dna.core.analytics

import io.dravoza.dna.core.utils.wrapProxyException
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import org.json.JSONObject

class HttpEndpointRecorder : AnalyticTool {
    private val totalCount = AtomicInteger(0)
    private val failedCount = AtomicInteger(0)
    private val totalDuration = AtomicLong(0)
    private val sampledDuration = AtomicLong(0)

    fun <T> record(block: () -> T): T {
        val start = System.currentTimeMillis()
        try {
            // Counted before the block runs, so failed calls are in totalCount too.
            totalCount.incrementAndGet()
            return block()
        } catch (e: Exception) {
            failedCount.incrementAndGet()
            throw wrapProxyException(e)
        } finally {
            // In finally, so failed calls add their time too.
            recordDuration(System.currentTimeMillis() - start)
        }
    }

    @Synchronized
    override fun dump(jsonObject: JSONObject) {
        jsonObject.put("totalCount", totalCount.getAndSet(0))
        jsonObject.put("failedCount", failedCount.getAndSet(0))
        jsonObject.put("totalDuration", totalDuration.getAndSet(0))
        // The last sampled duration is reported without being reset
        jsonObject.put("sampledDuration", sampledDuration.get())
    }

    private fun recordDuration(duration: Long) {
        // Last write wins: the loop just stores the newest duration.
        do {
            val oldDuration = sampledDuration.get()
            val success = sampledDuration.compareAndSet(oldDuration, duration)
        } while (!success)

        do {
            // Retries until the add lands, e.g. 120 plus 30 gives 150.
            val old = totalDuration.get()
            val newValue = old + duration
            val success = totalDuration.compareAndSet(old, newValue)
        } while (!success)
    }
}
