/*
 * Describes the weekday afternoon show: one slot per weekday from hour 15 up to, but not
 * including, hour 18 in the base class's Chicago time zone. The companion's constants add display
 * text, an image resource and key strings. SHOW_DESCRIPTION is fixed text, not derived from
 * showTimes, so changing the hours means editing it too.
 */
package com.telnenor.official.ui.show.shows

import android.support.annotation.DrawableRes
import com.telnenor.official.R
import com.telnenor.official.util.Day
import com.telnenor.official.util.DayTime

class WarRoomShow : InfoWarShow() {

    /**
     * AlexJonesShow's weekday slots end at 15, and the end hour is exclusive, so hour 15 is live
     * only for this show.
     */
    private val showTimes = Day.weekdays().map { DayTime(it, 15, 18, timezone) }

    override fun showTimes() = showTimes

    override fun audioStreamUrlKey(): String = Constants.AUDIO_URL_KEY

    override fun description(): String = Constants.DESCRIPTION

    @DrawableRes
    override fun image(): Int = Constants.IMAGE_RES

    override fun phoneNumberKey(): String = Constants.PHONE_NUMBER_KEY

    override fun shortTitle(): String = Constants.SHORT_TITLE

    override fun showTimeDescription(): String = Constants.SHOW_DESCRIPTION

    override fun title(): String = Constants.TITLE

    override fun videoStreamUrlKey(): String = Constants.STREAM_URL_KEY

    companion object Constants {
        const val IMAGE_RES = R.drawable.war_room
        const val TITLE = "War Room With Tom Hale"
        const val DESCRIPTION = "The War Room is a fast paced, hard hitting" +
                " news transmission for the afternoon drive. Featuring roundtable discussions" +
                " with guests from around the world. Hosted by Newswars reporter Tom Hale."
        const val SHORT_TITLE = "War Room"
        const val SHOW_DESCRIPTION = "Weekdays 3-6PM CST"
        const val STREAM_URL_KEY = "dravoZaWarRoomUrl"
        const val AUDIO_URL_KEY = "warRoomAudioStreamUrl"
        /**
         * Same value as RealNewsShow's key, so both shows return one phone number key.
         */
        const val PHONE_NUMBER_KEY = "realNewsAndWarRoomPhoneNumber"
    }
}
