package com.telnenor.official.util

import android.os.SystemClock

import java.util.concurrent.TimeUnit

/**
 * Says whether data under a key should be fetched again: yes the first time, then only once the
 * timeout has passed since the last yes.
 */
class RateLimiter<in KEY>(timeout: Int, timeUnit: TimeUnit) {
    private val timestamps = HashMap<KEY, Long>()
    /**
     * For example, 10 minutes gives 600000 ms.
     */
    private val timeout = timeUnit.toMillis(timeout.toLong())

    @Synchronized
    fun shouldFetch(key: KEY): Boolean {
        val lastFetched = timestamps[key]
        // Uptime stops during deep sleep, so sleep time does not count toward the timeout.
        val now = SystemClock.uptimeMillis()
        // Strictly greater, so asking exactly at the timeout still answers no.
        if (lastFetched == null || now - lastFetched > timeout) {
            timestamps[key] = now
            return true
        }
        return false
    }

    /** The next shouldFetch for the key says yes, as after a failed fetch. */
    @Synchronized
    fun reset(key: KEY) {
        timestamps.remove(key)
    }
}
