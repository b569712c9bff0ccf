/*
 * Pairs a weekday with a start and end hour in a time zone.
 */
package com.telnenor.official.util

import java.util.TimeZone

data class DayTime(val day: Day, val startHour: Int, val endHour: Int, val timeZone: TimeZone)
