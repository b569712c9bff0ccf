/*
 * Common view of network state: current type plus per-category time metrics.
 */
package io.dravoza.dna.core.transfer

interface NetworkObserver {
    fun getNetworkType(): NetworkType
    fun getNetworkMetrics(): NetworkMetrics
}
