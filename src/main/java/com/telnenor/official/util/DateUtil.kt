/*
 * Formats how long ago a Date was, relative to now, and provides current-time and current-weekday
 * helpers for a given time zone.
 */
package com.telnenor.official.util

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

const val MILLI_TO_SEC = 1000
const val MILLI_TO_MINUTE = 60000
const val MILLI_TO_HOUR = 3600000

fun describeDate(date: Date): String {
    val tz = TimeZone.getTimeZone("America/Chicago")

    val diff = inTimeZone(tz).time - date.time

    val sec = diff / MILLI_TO_SEC
    val minutes = diff / MILLI_TO_MINUTE
    val hours = diff / MILLI_TO_HOUR
    // Cases are tried in order: 90,000 ms gives 90 s and 1 minute, so "1m ago"; 30 hours gives
    // "Yesterday"; 72 hours gives "3 days ago".
    val msg = when {
        sec < 60 -> "${sec}s ago"
        minutes < 60 -> "${minutes}m ago"
        hours <= 24 -> "${hours}h ago"
        hours <= 48 -> "Yesterday"
        else -> {
            val day = hours / 24
            "$day days ago"
        }
    }

    return msg
}

/**
 * HOUR is the 12-hour field, so an hour argument keeps the current AM/PM half; with no arguments
 * the result is the current instant.
 */
fun inTimeZone(
    timeZone: TimeZone,
    hour: Int? = null,
    minute: Int? = null,
    second: Int? = null
): Date {
    val calendar = Calendar.getInstance()
    calendar.timeZone = timeZone
    calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR))
    calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR))
    calendar.set(Calendar.HOUR, hour ?: calendar.get(Calendar.HOUR))
    calendar.set(Calendar.MINUTE, minute ?: calendar.get(Calendar.MINUTE))
    calendar.set(Calendar.SECOND, second ?: calendar.get(Calendar.SECOND))
    return calendar.time
}

fun today(timeZone: TimeZone): Day {
    // Calendar numbers Sunday as 1 through Saturday as 7, matching fromOrdinal.
    return Day.fromOrdinal(Calendar.getInstance(timeZone).get(Calendar.DAY_OF_WEEK))
}
