package com.telnenor.official.ui.show.shows

import com.telnenor.official.util.Day
import java.util.Calendar
import javax.inject.Inject

/**
 * The injected calendar, the current time when this object is built, is left as it is: each call
 * works on a copy of it. Today is fixed when this object is built.
 */
class ShowScheduler @Inject constructor(private val calendar: Calendar)  {

    private val today = Day.fromOrdinal(calendar.get(Calendar.DAY_OF_WEEK))

    /**
     * This returns epoch milliseconds for today's start if that hour has not yet come. Otherwise
     * it returns the start on the next day that has a show.
     */
    fun getNextShowTime(show: InfoWarShow): Long {
        val calendar = calendar.clone() as Calendar
        val startHour = show.todaysStartHour()
        val currentHour = calendar.get(Calendar.HOUR_OF_DAY)
        // Once the start hour has begun, today is skipped, even if the show is still on air.
        if(startHour > currentHour) {
            calendar.set(Calendar.HOUR_OF_DAY, startHour)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            return calendar.timeInMillis
        }

        // Find the next day that has a show
        var day = today.tomorrow()
        var daysUntil = 1
        // For example, RealNews on a Friday at 9 moves past Saturday and Sunday, which have no
        // slot, so daysUntil is 3.
        while(show.startHour(day) == -1) {
            day = day.tomorrow()
            daysUntil += 1
        }

        calendar.set(Calendar.HOUR_OF_DAY, show.startHour(day))
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        // The hour is set first and the days are added after, so the result is midnight-aligned to
        // the target day.
        calendar.add(Calendar.DAY_OF_WEEK, daysUntil)
        return calendar.timeInMillis
    }
}
