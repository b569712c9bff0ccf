/*
 * Backs the Clock interface with the JVM's wall-clock time, in milliseconds.
 */
package io.dravoza.dna.core.utils

object SystemClock : Clock {
    override fun currentTimeMillis() = System.currentTimeMillis()
}
