/*
 * Builds a QosAnalyticsReporter over a QosModule with no overrides and appends stats 100 times
 * back to back. With no rebuffering or track-switch events recorded, rebufferingCPM and
 * trackSwitchCPM must stay exactly 0.0, even when under a millisecond passes between reports.
 */
package io.dravoza.dna.core

import io.dravoza.dna.core.media.QosAnalyticsReporter
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QosModuleTest {

    @Test
    fun reportsInQuickSuccessionGiveZeroRatesWithNoEvents() {
        val reporter = QosAnalyticsReporter(object : QosModule() {}, false)
        // Back-to-back reports, some within one millisecond of the one before.
        repeat(100) {
            val qos = JSONObject().also { reporter.appendStatsAnalytics(it) }.getJSONObject("qos")
            assertEquals(0.0, qos.getDouble("rebufferingCPM"), 0.0)
            assertEquals(0.0, qos.getDouble("trackSwitchCPM"), 0.0)
        }
    }
}
