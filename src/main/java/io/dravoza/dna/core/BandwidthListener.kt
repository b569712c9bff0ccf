/*
 * Receives a single estimated bandwidth value as a Long on each change.
 */
package io.dravoza.dna.core

interface BandwidthListener {
    fun onBandwidthChange(estimatedBandwidth: Long)
}
