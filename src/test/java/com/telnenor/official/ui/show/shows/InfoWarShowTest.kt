package com.telnenor.official.ui.show.shows

import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InfoWarShowTest {

    /** A show with no slot on any day, so today has none, whatever the hour. */
    private val never = testShow(emptyList())

    @Test
    fun aDayWithoutASlotHasNoLiveHour() {
        // Every hour from 0 to 23 is checked, so no hour may fall inside an empty interval.
        for (hour in 0..23) assertFalse(hour in never.todaysShowDateInterval())
        assertFalse(never.isLive())
    }
}
