/*
 * Starts a polling loop at construction. After each delay it asks every watcher for a level,
 * counts the worst one and acts on it. The count table is swapped out on each analytics report,
 * and close cancels the loop.
 */
package io.dravoza.dna.core.monitoring

import io.dravoza.dna.core.State
import io.dravoza.dna.core.analytics.AnalyticsReporter
import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.context.state.StateManager
import io.dravoza.dna.core.utils.getOrInsertJSONObject
import io.dravoza.dna.core.utils.increment
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.json.JSONObject

@DnaBean
class Watchdog(stateManager: StateManager,
               adaptiveResourceHandler: AdaptiveResourceHandler,
               watchers: Array<Watcher>,
               context: CoroutineContext,
               refreshDelayInMs: Long)
    : AnalyticsReporter, AutoCloseable {

    private var threatLevelCountReference = AtomicReference(JSONObject())

    private val watchdogJob = GlobalScope.launch(context) {
        while (isActive) {
            // The delay sits outside the try, so cancellation from close is not caught below and
            // ends the loop.
            delay(refreshDelayInMs)
            try {
                // An empty watcher array gives no maximum, so the level falls back to LOW.
                var maxThreat = watchers
                        .map { watcher -> watcher.watch().threatLevel }
                        .max() ?: ThreatLevel.LOW
                // Counts how often each level occurs, keyed by its pretty name. The counts are
                // reset when the stats are appended, under the same lock, so no count lands on the
                // object being reported.
                synchronized(threatLevelCountReference) { threatLevelCountReference.get().increment(maxThreat.prettyName) }

                when (maxThreat) {
                    // This runs on every tick while the level stays HIGH.
                    ThreatLevel.HIGH -> adaptiveResourceHandler.peerPoolHigh()
                    ThreatLevel.CRITICAL -> {
                        stateManager.updateState(State.DEFINITELY_DISABLED)
                        // Stops polling for good once disabled.
                        return@launch
                    }
                    else -> {}
                }
            } catch (exception: Exception) {
                // Errors go to the context's handler if one is installed and are dropped
                // otherwise. Either way, polling continues.
                coroutineContext[CoroutineExceptionHandler]?.handleException(coroutineContext, exception)
            }
        }
    }

    /**
     * Each report holds only the counts gathered since the previous report.
     */
    override fun appendStatsAnalytics(statsPayload: JSONObject) {
        statsPayload.getOrInsertJSONObject("native", "watchdog")
                .put("threatLevels", synchronized(threatLevelCountReference) { threatLevelCountReference.getAndSet(JSONObject()) })
    }

    @Synchronized
    override fun close() = watchdogJob.cancel()
}
