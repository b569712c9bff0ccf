/*
 * Tests ShowScheduler.getNextShowTime with a fixed "now" Calendar in the show time zone, comparing
 * each result with a start that startOn builds. The daily show has a slot from 10 to 12 on every
 * day, so only the hour decides the answer. The Friday and Saturday cases use the app's own Shows
 * schedules. testShow builds an InfoWarShow whose only content is its list of show times.
 */
package com.telnenor.official.ui.show.shows

import com.telnenor.official.util.Day
import com.telnenor.official.util.DayTime
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Calendar
import java.util.TimeZone

class ShowSchedulerTest {

    private val chicago = TimeZone.getTimeZone(InfoWarShow.SHOW_TIME_ZONE)

    /** A show with the same slot, 10 to 12, on every day, so "today" always has one. */
    private val daily = testShow(Day.values().map { DayTime(it, 10, 12, chicago) })

    /**
     * Minute 30 puts "now" inside the given hour, so at hour 11 the 10 o'clock start has passed.
     * Seconds and milliseconds keep the current clock's values.
     */
    private fun todayAt(hour: Int): Calendar = Calendar.getInstance(chicago).apply {
        set(Calendar.HOUR_OF_DAY, hour)
        set(Calendar.MINUTE, 30)
    }

    @Test
    fun beforeTodaysStartTheAlarmIsLaterToday() {
        val now = todayAt(6)
        // 6:30 is before 10:00, so the answer is today at 10, zero days later.
        val expected = startOn(now, 0, 10)
        assertEquals(expected, ShowScheduler(now).getNextShowTime(daily))
    }

    @Test
    fun onceTheStartHasBegunTheAlarmIsTheNextDayWithASlot() {
        val now = todayAt(11)
        // 11:30 is after the 10:00 start, so the answer is tomorrow at 10.
        val expected = startOn(now, 1, 10)
        assertEquals(expected, ShowScheduler(now).getNextShowTime(daily))
    }

    @Test
    fun weekdayShowOnAFridayAfterItsStartSkipsTheWeekend() {
        val friday = todayAt(12).apply { set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY) }
        // Reading timeInMillis makes the Calendar recompute its fields after DAY_OF_WEEK is set,
        // before startOn and the scheduler use it.
        friday.timeInMillis
        // Friday plus 3 days is Monday; Real News starts at 8.
        val expected = startOn(friday, 3, 8)

        val next = ShowScheduler(friday).getNextShowTime(Shows.RealNews)

        assertEquals(expected, next)
        assertEquals(Calendar.MONDAY, Calendar.getInstance(chicago).apply { timeInMillis = next }.get(Calendar.DAY_OF_WEEK))
    }

    @Test
    fun oneSchedulerGivesEachCallItsShowsOwnNextStart() {
        val saturday = todayAt(16).apply { set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY) }
        saturday.timeInMillis
        // Sundays 4-6PM, then weekdays 3-6PM and 8-11AM; asked again, War Room gives the same Monday.
        val expected = listOf(startOn(saturday, 1, 16), startOn(saturday, 2, 15), startOn(saturday, 2, 8), startOn(saturday, 2, 15))
        // The same scheduler is reused for all four calls. The repeated War Room equals the first,
        // so an earlier call does not change a later answer.
        val scheduler = ShowScheduler(saturday)
        assertEquals(expected, listOf(Shows.AlexJones, Shows.WarRoom, Shows.RealNews, Shows.WarRoom).map { scheduler.getNextShowTime(it) })
    }
}

/** The time at [hour] o'clock sharp, [daysLater] days after the day of [from]. */
internal fun startOn(from: Calendar, daysLater: Int, hour: Int): Long =
    (from.clone() as Calendar).apply {
        // add on DAY_OF_YEAR carries over month and year ends; the hour and smaller fields are
        // then set to the exact start.
        add(Calendar.DAY_OF_YEAR, daysLater)
        set(Calendar.HOUR_OF_DAY, hour)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis

/** A show that airs at [times] and has no other content. */
internal fun testShow(times: List<DayTime>): InfoWarShow = object : InfoWarShow() {
    override fun showTimes() = times
    override fun image() = 0
    override fun title() = "Test show"
    override fun shortTitle() = "Test"
    override fun description() = ""
    override fun showTimeDescription() = ""
    override fun videoStreamUrlKey() = ""
    override fun audioStreamUrlKey() = ""
    override fun phoneNumberKey(): String? = null
}
