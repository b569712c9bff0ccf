/*
 * Base for each show: subclasses list their weekly slots, and this class groups them by day and
 * answers schedule questions in one fixed time zone. isLive compares the current hour in that zone
 * with today's interval, which comes from the first slot stored for today. A day with no slot
 * yields hours of -1 and an interval that holds no hour.
 */
package com.telnenor.official.ui.show.shows

import android.support.annotation.DrawableRes
import android.util.Range
import com.telnenor.official.util.Day
import com.telnenor.official.util.DayTime
import com.telnenor.official.util.inTimeZone
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

abstract class InfoWarShow {

    protected val timezone: TimeZone = TimeZone.getTimeZone(SHOW_TIME_ZONE)

    /**
     * Lazy because the base constructor runs before a subclass's showTimes field is set, so
     * building the schedule eagerly would read that field too early.
     */
    private val schedule: Map<Day, List<DayTime>> by lazy { createSchedule() }

    fun isLive(): Boolean {
        val hour = Calendar.getInstance(timezone).get(Calendar.HOUR_OF_DAY)
        return hour in todaysShowDateInterval()
    }

    fun todaysStartHour(): Int = startHour(today())

    fun todaysEndHour(): Int = endHour(today())

    fun todaysStartDate(): Date = inTimeZone(timezone, todaysStartHour())

    fun todaysEndDate(): Date = inTimeZone(timezone, todaysEndHour())

    /**
     * A show from 11 to 15 gives Range(11, 14), because the end hour is exclusive and Range is
     * inclusive. A missing or empty slot gives Range(-1, -1), which holds no hour.
     */
    fun todaysShowDateInterval(): Range<Int>  {
        val start = todaysStartHour()
        val end = todaysEndHour()

        return if(start < 0 || end < 0 || end <= start)
            Range(-1,-1)
        else Range (todaysStartHour(), todaysEndHour()-1)
    }

    /**
     * Returns -1 when the day has no entry. createSchedule never stores an empty list, so get(0)
     * always finds a slot.
     */
    fun startHour(day: Day): Int = schedule[day]?.get(0)?.startHour ?:-1

    fun endHour(day: Day): Int = schedule[day]?.get(0)?.endHour ?: -1

    @DrawableRes
    abstract fun image(): Int

    abstract fun title(): String

    abstract fun shortTitle(): String

    abstract fun description(): String

    abstract fun showTimeDescription(): String

    abstract fun videoStreamUrlKey(): String

    abstract fun audioStreamUrlKey(): String

    abstract fun phoneNumberKey(): String?

    abstract fun showTimes(): List<DayTime>

    /**
     * Groups slots by day and keeps insertion order; for example, weekday slots from 11 to 15 give
     * each weekday a one-element list.
     */
    private fun createSchedule() = showTimes().fold(LinkedHashMap<Day, MutableList<DayTime>>())
    {
        map, time ->
            if(map.containsKey(time.day)) {
                map[time.day]?.add(time)
            } else map[time.day] = arrayListOf(time)

        map
    }

    private fun today(): Day =  Day.fromOrdinal(Calendar.getInstance(timezone).get(Calendar.DAY_OF_WEEK))


    companion object {
        const val SHOW_TIME_ZONE = "America/Chicago"
    }
}
