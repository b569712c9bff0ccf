/*
 * Describes a show with two weekly slot patterns, both in the base class's Chicago time zone:
 * Sunday from hour 16 up to hour 18, and each weekday from hour 11 up to hour 15. The base class
 * turns showTimes() into its per-day schedule, so liveness and today's start and end hours come
 * from this list alone. The companion's constants supply display text, an image resource and key
 * strings; SHOW_DESCRIPTION is fixed text, so changing the hours means editing it too.
 */
package com.telnenor.official.ui.show.shows

import android.support.annotation.DrawableRes
import com.telnenor.official.R
import com.telnenor.official.util.Day
import com.telnenor.official.util.DayTime
import com.telnenor.official.util.today

class AlexJonesShow : InfoWarShow() {

    /**
     * startHour and endHour read only the first slot stored for a day, so a second slot on the
     * same day would be ignored.
     */
    private val showTimes = listOf(DayTime(Day.Sunday, 16, 18, timezone))+
            Day.weekdays().map { DayTime(it, 11, 15, timezone) }

    override fun showTimes() = showTimes

    /**
     * Weekdays get the weekday key and Sunday gets its own; any other day gets an empty string,
     * not null.
     */
    override fun phoneNumberKey(): String {
        val day = today(timezone)
        return when {
            day in Day.weekdays() -> Constants.WEEKDAY_PHONE_NUMBER_KEY
            day == Day.Sunday -> Constants.SUNDAY_PHONE_NUMBER_KEY
            else -> ""
        }
    }

    override fun audioStreamUrlKey(): String = Constants.AUDIO_URL_KEY

    override fun description(): String = Constants.DESCRIPTION

    @DrawableRes
    override fun image(): Int = Constants.IMAGE_RES

    override fun shortTitle(): String = Constants.TITLE

    override fun showTimeDescription(): String = Constants.SHOW_DESCRIPTION

    override fun title(): String = Constants.TITLE

    override fun videoStreamUrlKey(): String = Constants.STREAM_URL_KEY

    companion object Constants {
        const val IMAGE_RES = R.drawable.liveshow_bg
        const val TITLE = "The Sam Rivers Show"
        const val DESCRIPTION = "Because there's a war on for your mind; veteran broadcaster," +
                " filmmaker and media analyst Sam Rivers brings you incredible interviews with people on the frontlines of the" +
                " Newswar and takes an in-depth look at the news between the day's headlines."
        const val SHOW_DESCRIPTION = "Weekdays 11-3PM and Sundays 4-6PM CST"
        const val STREAM_URL_KEY = "dravoZaSamRiversUrl"
        const val AUDIO_URL_KEY = "audioStreamUrl"
        const val WEEKDAY_PHONE_NUMBER_KEY = "weekdayShowPhoneNumber"
        const val SUNDAY_PHONE_NUMBER_KEY = "sundayShowPhoneNumber"
    }
}
