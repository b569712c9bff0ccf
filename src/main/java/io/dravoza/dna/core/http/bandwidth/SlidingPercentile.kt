package io.dravoza.dna.core.http.bandwidth

import java.util.ArrayDeque

/**
 * Weighted percentile over the latest samples; the oldest are dropped once the total weight passes
 * maxWeight.
 */
internal class SlidingPercentile(private val maxWeight: Long = Int.MAX_VALUE.toLong()) {
    private class Sample(val weight: Int, val value: Float)

    private val samples = ArrayDeque<Sample>()
    private var totalWeight = 0L

    fun addSample(weight: Int, value: Float) {
        samples.addLast(Sample(weight, value))
        totalWeight += weight
        // Always keeps at least the newest sample, even one heavier than maxWeight.
        while (totalWeight > maxWeight && samples.size > 1) {
            totalWeight -= samples.removeFirst().weight
        }
    }

    /**
     * NaN while there is no sample.
     */
    fun getPercentile(percentile: Float): Float {
        val sorted = samples.sortedBy { it.value }
        // For example, weights 1 at 10 and 3 at 20 at 0.5 give a desired weight of 2, so the
        // result is 20. Percentile 0 gives the smallest value.
        val desiredWeight = percentile * totalWeight
        var accumulatedWeight = 0L
        for (sample in sorted) {
            accumulatedWeight += sample.weight
            if (accumulatedWeight >= desiredWeight) return sample.value
        }
        // Reached only when percentile is above 1 or through rounding, and then the largest value
        // is returned.
        return sorted.lastOrNull()?.value ?: Float.NaN
    }
}
