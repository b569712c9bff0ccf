/*
 * Models weekdays with Calendar-style numbers, Sunday 1 to Saturday 7, converts between those
 * numbers and values, classifies weekdays and weekends, and steps to the next day.
 */
package com.telnenor.official.util

enum class Day(val day: Int) {
    Sunday(1), Monday(2), Tuesday(3), Wednesday(4), Thursday(5), Friday(6), Saturday(7);

    fun string() = when (this) {
        Day.Sunday -> "Sunday"
        Day.Monday -> "Monday"
        Day.Tuesday -> "Tuesday"
        Day.Wednesday -> "Wednesday"
        Day.Thursday -> "Thursday"
        Day.Friday -> "Friday"
        Day.Saturday -> "Saturday"
    }

    companion object {
        fun isWeekday(day: Day) = weekdays().contains(day)
        fun weekdays(): Array<Day> = arrayOf(Day.Monday, Day.Tuesday, Day.Wednesday, Day.Thursday, Day.Friday)
        fun weekends(): Array<Day> = arrayOf(Day.Saturday, Day.Sunday)
        /**
         * Throws IllegalArgumentException for any number outside 1 to 7, such as 0 or 8.
         */
        fun fromOrdinal(ordinal: Int): Day = when (ordinal) {
            1 -> Day.Sunday
            2 -> Day.Monday
            3 -> Day.Tuesday
            4 -> Day.Wednesday
            5 -> Day.Thursday
            6 -> Day.Friday
            7 -> Day.Saturday
            else -> throw IllegalArgumentException("Day ordinals must be between 1 and 7")
        }
    }

    /**
     * weekdays() and weekends() build a new array on each call; isWeekDay agrees with the
     * companion isWeekday.
     */
    fun isWeekDay() = weekdays().contains(this)
    fun isWeekEnd() = weekends().contains(this)
    // Saturday (7) wraps around to Sunday (1)
    fun tomorrow() = fromOrdinal(day % 7 + 1)
}
