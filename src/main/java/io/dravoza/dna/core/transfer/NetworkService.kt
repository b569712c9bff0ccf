/*
 * Picks the network observer for the running Android version and seeds it with the type the
 * ConnectivityManager currently reports. Type queries and analytics are then answered from that
 * observer.
 */
package io.dravoza.dna.core.transfer

import android.net.ConnectivityManager
import android.os.Build
import io.dravoza.dna.core.analytics.AnalyticsReporter
import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.utils.currentNetworkType
import org.json.JSONObject

@DnaBean
class NetworkService(
    connectivityManager: ConnectivityManager,
    networkHandler: NetworkHandler
) : AnalyticsReporter {

    /**
     * API 24 and later use the default-network callback; older versions use the connectivity
     * broadcast receiver.
     */
    private val networkObserver: NetworkObserver = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NetworkObserverApi24AndHigher(
                networkHandler,
                connectivityManager,
                connectivityManager.currentNetworkType())
        } else {
            NetworkObserverApi19To23(networkHandler, connectivityManager.currentNetworkType())
        }

    fun isOnCellularNetwork(): Boolean {
        return networkObserver.getNetworkType() == NetworkType.CELLULAR
    }

    /**
     * Ethernet returns false here even though it shares the Wi-Fi time bucket.
     */
    fun isOnWifiNetwork(): Boolean {
        return networkObserver.getNetworkType() == NetworkType.WIFI
    }

    fun isOnEthernetNetwork(): Boolean {
        return networkObserver.getNetworkType() == NetworkType.ETHERNET
    }

    @Synchronized
    override fun appendStatsAnalytics(statsPayload: JSONObject) {
        // Reading the metrics clears them, so each payload holds only time banked since the
        // previous call; timeSpentOnWifi includes Ethernet.
        val metrics = networkObserver.getNetworkMetrics()
        statsPayload.put("timeSpentOnWifi", metrics.timeSpentOnWifiAndEthernetNetwork)
        statsPayload.put("timeSpentOnCellular", metrics.timeSpentOnCellularNetwork)
        statsPayload.put("timeSpentWithoutNetwork", metrics.timeSpentWithoutNetwork)
    }
}
