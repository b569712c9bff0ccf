/*
 * Tracks the current network type and banks elapsed time per category: Wi-Fi with Ethernet,
 * cellular, and none. networkChange adds the timer's reading to the category being left, and
 * getNetworkMetrics reports each category in seconds and clears it. Both lock the instance, so a
 * report never interleaves with an add, while getNetworkType reads the volatile type without
 * locking.
 */
package io.dravoza.dna.core.transfer

import io.dravoza.dna.core.analytics.Timer
import java.util.concurrent.TimeUnit

internal class BaseNetworkObserver(initNetworkType: NetworkType) : NetworkObserver {

    @Volatile
    private var timeSpentOnCellularNetworkInMs = 0L

    @Volatile
    private var timeSpentOnWifiAndEthernetNetworkInMs = 0L

    @Volatile
    private var timeSpentWithoutNetworkInMs = 0L

    private val timer = Timer()

    @Volatile
    private var currentNetworkType: NetworkType = initNetworkType

    override fun getNetworkType(): NetworkType {
        return this.currentNetworkType
    }

    // Elapsed time is credited to the network type that was active until now
    @Synchronized
    fun networkChange(networkType: NetworkType) {
        // NONE, and any type not listed here, falls to the else branch.
        when (this.currentNetworkType) {
            NetworkType.WIFI,
            NetworkType.ETHERNET ->
                timeSpentOnWifiAndEthernetNetworkInMs += timer.elapseMillis()
            NetworkType.CELLULAR ->
                timeSpentOnCellularNetworkInMs += timer.elapseMillis()
            else ->
                timeSpentWithoutNetworkInMs += timer.elapseMillis()
        }
        this.currentNetworkType = networkType
    }

    @Synchronized
    override fun getNetworkMetrics(): NetworkMetrics {
        // The conversion truncates, so 2,999 ms reports as 2 s, and the bucket is then zeroed.
        // Each call therefore covers only time banked since the previous call.
        val timeSpentOnWifi = TimeUnit.MILLISECONDS.toSeconds(timeSpentOnWifiAndEthernetNetworkInMs)
        timeSpentOnWifiAndEthernetNetworkInMs = 0
        val timeSpentOnCellular = TimeUnit.MILLISECONDS.toSeconds(timeSpentOnCellularNetworkInMs)
        timeSpentOnCellularNetworkInMs = 0
        val timeSpentWithoutNetwork = TimeUnit.MILLISECONDS.toSeconds(timeSpentWithoutNetworkInMs)
        timeSpentWithoutNetworkInMs = 0

        return NetworkMetrics(
            timeSpentOnCellular,
            timeSpentOnWifi,
            timeSpentWithoutNetwork)
    }
}
