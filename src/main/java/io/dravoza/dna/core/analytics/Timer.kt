/*
 * Returns milliseconds since the previous call, or since construction on the first call.
 */
package io.dravoza.dna.core.analytics

import io.dravoza.dna.core.utils.Clock
import io.dravoza.dna.core.utils.SystemClock

class Timer(private val clock: Clock = SystemClock) {
    @Volatile
    private var lastTime = clock.currentTimeMillis()

    /**
     * Synchronized so that reading and replacing lastTime happen as one step.
     */
    @Synchronized
    fun elapseMillis(): Long {
        val prevTime = lastTime
        lastTime = clock.currentTimeMillis()

        return lastTime - prevTime
    }
}
