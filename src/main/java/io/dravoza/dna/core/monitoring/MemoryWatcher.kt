/*
 * Grades free memory into a threat level and keeps free-memory statistics for analytics. Each
 * sample updates the max, min and average trackers and stores the graded level, which statusPhrase
 * and appendStatsAnalytics later read. The first sample is taken during construction.
 */
package io.dravoza.dna.core.monitoring

import io.dravoza.dna.core.analytics.AtomicStaircaseLong
import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.log.Logger
import io.dravoza.dna.core.system.MemoryService
import io.dravoza.dna.core.utils.getOrInsertJSONObject
import io.dravoza.dna.core.utils.setIfBigger
import io.dravoza.dna.core.utils.setIfSmaller
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONObject

@DnaBean
class MemoryWatcher(
        private val memoryService: MemoryService,
        private val lowMemoryPercentageThreshold: Double,
        private val highMemoryPercentageThreshold: Double
) : Watcher {

    override val type: WatchType
        get() = WatchType.MEMORY

    /**
     * Starts at Long.MIN_VALUE so any sample replaces it; every stats report resets it to that
     * value.
     */
    private val maxUsableMemory = AtomicLong(Long.MIN_VALUE)
    private val minUsableMemory = AtomicLong(Long.MAX_VALUE)
    private val averageUsableMemory = AtomicStaircaseLong(0)

    /**
     * Initialized from a real sample, so it must stay declared after the three trackers that this
     * sample updates.
     */
    private var currentThreatLevel: AtomicReference<ThreatLevel> = AtomicReference(
            determineThreatLevelFromMemoryState()
    )

    override fun watch(): WatchResult {
        val threatLevel = determineThreatLevelFromMemoryState()
        currentThreatLevel.set(threatLevel)
        return WatchResult(type, threatLevel)
    }

    override fun statusPhrase(): String = "[MemoryWatch: type=$type threatLevel=${currentThreatLevel.get()} " +
            "maxMemory:${memoryService.maxMemory()} allocatedMemory:${memoryService.allocatedMemory()} " +
            "freeAllocatedMemory:${memoryService.freeAllocatedMemory()} maxFreeMemory:${memoryService.maxFreeMemory()}]"

    override fun appendStatsAnalytics(statsPayload: JSONObject) {
        statsPayload.getOrInsertJSONObject("native", "watchdog", "memoryWatcher")
                .apply {
                    put("threatLevel", currentThreatLevel.get())
                    // getAndSet reports the extreme since the last report and restores the
                    // starting value. If no sample arrived in between, that starting value is what
                    // gets sent. The average is never reset here.
                    put("maxFreeMemory", maxUsableMemory.getAndSet(Long.MIN_VALUE))
                    put("minFreeMemory", minUsableMemory.getAndSet(Long.MAX_VALUE))
                    put("avgFreeMemory", averageUsableMemory.get())
                }
    }

    private fun determineThreatLevelFromMemoryState(): ThreatLevel {
        val freeMemory = memoryService.freeMemory()
        val max = memoryService.maxMemory()
        try {
            maxUsableMemory.setIfBigger(freeMemory)
            minUsableMemory.setIfSmaller(freeMemory)
            averageUsableMemory.add(freeMemory)
            val percentageOfMemoryLeft = memoryService.freeMemoryPercentage()
            // Ranges are tested in order, so a value equal to the low threshold is CRITICAL, not
            // HIGH. With thresholds 5 and 15, a value of 3 gives CRITICAL, 10 gives HIGH and 20
            // gives LOW.
            return when (percentageOfMemoryLeft) {
                in Double.NEGATIVE_INFINITY..lowMemoryPercentageThreshold -> ThreatLevel.CRITICAL
                in lowMemoryPercentageThreshold..highMemoryPercentageThreshold -> ThreatLevel.HIGH
                else -> ThreatLevel.LOW
            }
        } catch (exception: Exception) {
            // A failure while tracking or grading counts as the worst case.
            Logger.error(exception, "MemoryWatcher : $freeMemory / $max")
            return ThreatLevel.CRITICAL
        }
    }
}
