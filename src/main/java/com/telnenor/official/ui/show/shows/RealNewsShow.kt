/*
 * Describes the weekday morning show: one slot per weekday from hour 8 up to, but not including,
 * hour 11 in the base class's Chicago time zone. The base class builds its schedule from
 * showTimes(), so isLive and today's start and end hours follow from that list alone. The
 * companion's constants supply the long and short titles, the description, an image resource and
 * key strings. SHOW_DESCRIPTION is not derived from the hours and must be edited by hand to match
 * them.
 */
package com.telnenor.official.ui.show.shows

import android.support.annotation.DrawableRes
import com.telnenor.official.R
import com.telnenor.official.util.Day
import com.telnenor.official.util.DayTime

class RealNewsShow : InfoWarShow() {

    /**
     * One DayTime per weekday leaves other days out of the base schedule. startHour then returns
     * -1 for those days, and ShowScheduler skips them while it looks for the next show.
     */
    private val showTimes = Day.weekdays().map { DayTime(it, 8, 11, timezone) }

    override fun showTimes() = showTimes

    override fun audioStreamUrlKey() = Constants.AUDIO_URL_KEY

    override fun description() =Constants.DESCRIPTION

    @DrawableRes
    override fun image(): Int= Constants.IMAGE_RES

    override fun phoneNumberKey() = Constants.PHONE_NUMBER_KEY

    override fun shortTitle(): String = Constants.SHORT_TITLE

    override fun showTimeDescription() = Constants.SHOW_DESCRIPTION

    override fun title() = Constants.TITLE

    override fun videoStreamUrlKey(): String = Constants.STREAM_URL_KEY

    companion object Constants {
        const val IMAGE_RES = R.drawable.real_news_bg
        const val TITLE = "Real News With Mark Ellis"
        const val DESCRIPTION = "Mark Ellis brings you the real news in real time with a" +
                " 3 hr radio broadcast every weekday morning. As news anchor, reporter and radio host, Mark has" +
                " broadcast live from events ranging from political conventions to the Bundy ranch standoff. With guests" +
                " ranging from the former tech head of the NSA to the New Jersey Weedman, the broadcasts are diverse," +
                " Compelling insightful surprising and even humorous as Mark interacts with listeners from a global audience" +
                " and social media in real time. As an entrepreneur with a background in engineering and politics, Ellis" +
                " explores the junction of business, technology and freedom with experts in their field. Firing bullet points" +
                " in the information war against fake news, Mark makes sense common again."
        const val SHORT_TITLE = "Real News"
        const val SHOW_DESCRIPTION = "Weekdays 8-11AM CST"
        const val STREAM_URL_KEY = "dravoZaRealNewsUrl"
        const val AUDIO_URL_KEY = "realNewsAudioStreamUrl"
        /**
         * Same value as WarRoomShow's key, so both shows return one phone number key.
         */
        const val PHONE_NUMBER_KEY = "realNewsAndWarRoomPhoneNumber"
    }
}
