/*
 * Whole seconds per network category, as built by getNetworkMetrics.
 */
package io.dravoza.dna.core.transfer

data class NetworkMetrics(
    val timeSpentOnCellularNetwork: Long,
    val timeSpentOnWifiAndEthernetNetwork: Long,
    val timeSpentWithoutNetwork: Long)
