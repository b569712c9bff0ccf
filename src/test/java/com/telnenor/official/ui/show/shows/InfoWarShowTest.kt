package com.telnenor.official.ui.show.shows

import com.telnenor.official.util.DayTime
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InfoWarShowTest {

    /** A show with no slot on any day, so today has none, whatever the hour. */
    private val never = object : InfoWarShow() {
        override fun showTimes() = emptyList<DayTime>()
        override fun image() = 0
        override fun title() = "Never"
        override fun shortTitle() = "Never"
        override fun description() = ""
        override fun showTimeDescription() = ""
        override fun videoStreamUrlKey() = ""
        override fun audioStreamUrlKey() = ""
        override fun phoneNumberKey(): String? = null
    }

    @Test
    fun aDayWithoutASlotHasNoLiveHour() {
        for (hour in 0..23) assertFalse(hour in never.todaysShowDateInterval())
        assertFalse(never.isLive())
    }
}
