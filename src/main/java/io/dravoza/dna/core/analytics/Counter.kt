/*
 * Counts events across threads and, on dump, writes the count under its label.
 */
package io.dravoza.dna.core.analytics

import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONObject

class Counter(private val label: String) : AnalyticTool {
    private val count = AtomicInteger(0)

    fun inc() {
        count.incrementAndGet()
    }

    fun incIf(value: Boolean) {
        if (value) {
            count.incrementAndGet()
        }
    }

    override fun dump(jsonObject: JSONObject) {
        // Reading and zeroing in one step loses no increment between dumps.
        jsonObject.put(label, count.getAndSet(0))
    }
}
