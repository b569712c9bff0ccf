/*
 * Checks the wording describeDate gives for dates set back from the current clock by fixed spans.
 * Each expected string marks one band: seconds, minutes, hours up to 24h, then "Yesterday" at 30
 * hours, then whole days at 71 hours.
 */
package com.telnenor.official.util

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Date

class DateUtilTest {

    private fun ago(millis: Long) = describeDate(Date(System.currentTimeMillis() - millis))

    @Test
    fun publishedTextFallsInBands() {
        assertEquals("10s ago", ago(10_000 + 200))
        assertEquals("5m ago", ago(5L * MILLI_TO_MINUTE + 10_000))
        assertEquals("1h ago", ago(90L * MILLI_TO_MINUTE))
        assertEquals("24h ago", ago(24L * MILLI_TO_HOUR))
        assertEquals("Yesterday", ago(30L * MILLI_TO_HOUR))
        assertEquals("2 days ago", ago(71L * MILLI_TO_HOUR))
    }
}
