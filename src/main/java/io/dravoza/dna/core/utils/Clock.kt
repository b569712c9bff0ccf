/*
 * Exposes the current time in milliseconds through an interface whose implementations can be
 * swapped.
 */
package io.dravoza.dna.core.utils

interface Clock {
    fun currentTimeMillis(): Long
}
