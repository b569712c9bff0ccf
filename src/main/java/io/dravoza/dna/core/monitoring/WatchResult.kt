/*
 * Pairs a watch type with a threat level, and results are ordered by threat level alone.
 */
package io.dravoza.dna.core.monitoring

data class WatchResult(val type: WatchType, var threatLevel: ThreatLevel = ThreatLevel.UNKNOWN) : Comparable<WatchResult> {
    override fun compareTo(other: WatchResult): Int = threatLevel.compareTo(other.threatLevel)
}
