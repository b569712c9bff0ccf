/*
 * Tallies CDN transfer amounts, sorting each into preload or forwarded by whether the state
 * manager is still before RUNNING. Per-report counters are handed out with getAndSet(0) so each
 * amount is reported once, while the two total counters only grow and back totalCdn. The traffic
 * counter takes every transfer from both paths.
 */
package io.dravoza.dna.core.analytics

import io.dravoza.dna.core.State
import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.context.state.StateManager
import io.dravoza.dna.core.utils.getOrInsertJSONObject
import io.dravoza.dna.core.utils.sum
import java.util.concurrent.atomic.AtomicLong
import org.json.JSONObject

@DnaBean
class CdnAnalyticsReporter(private val stateManager : StateManager) : AnalyticsReporter {
    private val trafficCdnConsumed = AtomicLong(0)
    private val forwardedCdnConsumed = AtomicLong(0)
    private val preloadCdnConsumed = AtomicLong(0)
    private val totalForwarderCdn = AtomicLong(0)
    private val totalPreloadCdn = AtomicLong(0)

    val totalCdn
        get(): Long = totalForwarderCdn.get() + totalPreloadCdn.get()

    fun addTransfer(cdn: Long) {
        // Any state ordered before RUNNING counts as preload.
        if (stateManager.currentState < State.RUNNING) {
            totalPreloadCdn.sum(cdn)
            preloadCdnConsumed.sum(cdn)
            trafficCdnConsumed.sum(cdn)

        } else {
            totalForwarderCdn.sum(cdn)
            forwardedCdnConsumed.sum(cdn)
            trafficCdnConsumed.sum(cdn)
        }
    }

    override fun appendStatsAnalytics(statsPayload: JSONObject) {
        statsPayload.getOrInsertJSONObject("transfers").apply {
            // An existing cdnConsumed is kept and added to: 100 already there plus 50 forwarded
            // writes 150, while cdnConsumedPreload is overwritten.
            optLong("cdnConsumed", 0).let { currentTotal ->
                put("cdnConsumedPreload", preloadCdnConsumed.getAndSet(0))
                put("cdnConsumed", currentTotal + forwardedCdnConsumed.getAndSet(0))
            }
        }
    }

    override fun appendTrafficAnalytics(trafficPayload: JSONObject) {
        val currentTotal = trafficCdnConsumed.getAndSet(0)
        trafficPayload.put("cdn", trafficPayload.optLong("cdn", 0) + currentTotal)
    }
}
