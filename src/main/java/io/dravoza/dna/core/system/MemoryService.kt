/*
 * Measures process heap and system memory and writes the figures into stats and support analytics
 * payloads. Heap figures come straight from the Runtime on each call. System figures come from one
 * reused MemoryInfo, which is refreshed at construction and on each freeMemory call and is
 * otherwise read as last filled.
 */
package io.dravoza.dna.core.system

import android.app.ActivityManager
import android.os.Debug

import io.dravoza.dna.core.analytics.AnalyticsReporter
import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.utils.getOrInsertJSONObject
import io.dravoza.dna.core.utils.insert

import java.lang.ref.WeakReference
import java.math.BigDecimal
import java.math.MathContext

import kotlin.math.min

import org.json.JSONObject

/**
 * The amount of free memory is : min(availMem, maxFree) with:
 *  - availMem: How much memory is available on the system.
 *  - maxFree: The max memory of the [Runtime] minus the memory used in the [Runtime].
 */
@DnaBean
class MemoryService(val isLowRam: Boolean,
                    activityManager: ActivityManager) : AnalyticsReporter {

    companion object {
        private val ONE_HUNDRED = BigDecimal.valueOf(100)
    }

    private val weakActivityManager = WeakReference(activityManager)

    /**
     * updateMemoryInfo fills this in place. Once the ActivityManager has been collected, it keeps
     * its last values, or its defaults if it was never filled.
     */
    internal val memoryInfo = ActivityManager.MemoryInfo()

    private val runtime = Runtime.getRuntime()

    init {
        updateMemoryInfo()
    }

    fun maxMemory(): Long {
        return runtime.maxMemory()
    }

    fun allocatedMemory(): Long {
        return runtime.totalMemory()
    }

    fun freeAllocatedMemory(): Long {
        return runtime.freeMemory()
    }

    fun usedMemory(): Long {
        // Example: total 100 MB with 40 MB free inside it gives 60 MB used.
        return runtime.totalMemory() - runtime.freeMemory()
    }

    fun freeMemory(): Long {
        updateMemoryInfo()
        val availableMemory = memoryInfo.availMem
        val maxFreeMem = maxFreeMemory()
        // Example: availMem 150 MB and maxFree 196 MB gives 150 MB.
        return min(maxFreeMem, availableMemory)
    }

    fun freeMemoryPercentage(): Double {
        val freeMemory = BigDecimal.valueOf(freeMemory())
        val totalMemory = BigDecimal.valueOf(maxMemory())
        // The ratio is computed at 16 significant digits before scaling. For example, 64 MB free
        // of 256 MB max gives 25.0.
        return freeMemory.divide(totalMemory, MathContext.DECIMAL64).multiply(ONE_HUNDRED).round(MathContext.DECIMAL64).toDouble()
    }

    fun maxFreeMemory(): Long {
        // Example: max 256 MB minus 60 MB used gives 196 MB of heap still obtainable.
        return maxMemory() - usedMemory()
    }

    override fun appendStatsAnalytics(statsPayload: JSONObject) {
        val memoryJson = statsPayload.getOrInsertJSONObject("native", "system", "memory")
        with(memoryJson) {
            // This is written before freeMemory() refreshes memoryInfo, so the flag reflects the
            // previous refresh.
            put("lowMemory", memoryInfo.lowMemory)
            put("maxMemory", maxMemory())
            put("allocatedMemory", allocatedMemory())
            put("freeMemory", freeMemory())
            put("freeMemoryPercentage", freeMemoryPercentage())
            put("maxFreeMemory", maxFreeMemory())
            put("freeAllocatedMemory", freeAllocatedMemory())
            put("usedMemory", usedMemory())
            put("nativeHeapSize", Debug.getNativeHeapSize())
            put("nativeHeapAllocatedSize", Debug.getNativeHeapAllocatedSize())
        }
    }

    override fun appendSupportAnalytics(supportPayload: JSONObject) {
        supportPayload.insert("native") {
            insert("device") {
                put("lowMemory", isLowRam)
                // Threshold and total come from the last refresh, not from a fresh query.
                put("memoryThreshold", memoryInfo.threshold)
                put("memoryTotal", memoryInfo.totalMem)
            }
        }
    }

    private fun updateMemoryInfo() {
        weakActivityManager.get()?.getMemoryInfo(memoryInfo)
    }
}
