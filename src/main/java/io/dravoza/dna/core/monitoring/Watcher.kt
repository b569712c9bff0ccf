/*
 * The watchdog polls each implementation, and each one also contributes analytics stats.
 */
package io.dravoza.dna.core.monitoring

import io.dravoza.dna.core.analytics.AnalyticsReporter

interface Watcher : AnalyticsReporter {
    val type: WatchType
    fun watch(): WatchResult
    fun statusPhrase(): String
}
