/*
 * Holds a time span as a start value plus a duration, both Long.
 */
package io.dravoza.dna.core

data class TimeRange(
    val start: Long,
    val duration: Long
)
