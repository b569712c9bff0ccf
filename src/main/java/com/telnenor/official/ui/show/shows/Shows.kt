/*
 * Holds the single instance of each show and maps them to the numbers 0, 1 and 2 and back. Alarm
 * intents carry this number, so forNumber and number must stay inverses of each other.
 */
package com.telnenor.official.ui.show.shows

import com.telnenor.official.util.Preferences
import kotlin.reflect.KMutableProperty0

object Shows {

    val AlexJones: InfoWarShow = AlexJonesShow()

    val RealNews: InfoWarShow = RealNewsShow()

    val WarRoom: InfoWarShow = WarRoomShow()

    val all = arrayListOf(AlexJones, RealNews, WarRoom)

    fun forNumber(number: Int): InfoWarShow  = when(number) {
            0 -> AlexJones
            1 -> RealNews
            2 ->WarRoom
            else -> throw IllegalArgumentException("Invalid show for number:$number")
        }

    fun number(show: InfoWarShow): Int = when(show) {
        AlexJones -> 0
        RealNews -> 1
        WarRoom -> 2
        else -> -1
    }
}

/**
 * The notify…Live preference that keeps a show's live alert.
 */
fun Preferences.notifyLive(show: InfoWarShow): KMutableProperty0<Boolean> = when (show) {
    // Any show other than the first two gets the third preference.
    Shows.AlexJones -> ::notifyAlexJonesLive
    Shows.RealNews -> ::notifyRealNewsLive
    else -> ::notifyWarRoomLive
}
