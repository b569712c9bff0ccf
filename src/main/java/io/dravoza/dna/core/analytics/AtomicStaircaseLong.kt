/*
 * Computes a time-weighted average of a stepped value: add() credits the previous value times the
 * milliseconds it was held. get() closes the current step, divides the accumulated sum by the time
 * since the last get(), and resets the sum.
 */
package io.dravoza.dna.core.analytics

import io.dravoza.dna.core.utils.Clock
import io.dravoza.dna.core.utils.SystemClock

internal class AtomicStaircaseLong(initValue: Long, private val clock: Clock = SystemClock) {
    @Volatile
    var metricSum: Long = 0
    @Volatile
    var latestValue = initValue
    @Volatile
    var lastTime = clock.currentTimeMillis()
    @Volatile
    var lastGetTime = clock.currentTimeMillis()

    @Synchronized
    fun add(value: Long) {
        val currentTime = clock.currentTimeMillis()
        metricSum += latestValue * (currentTime - lastTime)
        latestValue = value
        lastTime = currentTime
    }

    @Synchronized
    fun get(): Long {
        add(latestValue)

        val currentTime = clock.currentTimeMillis()
        val diffTime = currentTime - lastGetTime
        // E.g. 10 held 500 ms then 20 held 500 ms gives (5000+10000)/1000 = 15; a zero interval
        // returns the raw sum.
        val avr =  if (diffTime == 0L) metricSum else metricSum / diffTime
        lastGetTime = currentTime
        metricSum = 0
        return avr
    }

}
