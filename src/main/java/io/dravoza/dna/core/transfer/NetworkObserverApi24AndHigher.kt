/*
 * Follows the system default network through a NetworkCallback on Android 7.0 and later, keeping a
 * BaseNetworkObserver and the script side in step. Registration happens in the constructor, so
 * callbacks can arrive as soon as the object exists. Capability changes map the network's
 * transport to a type, a loss marks no network, and close unregisters the callback.
 */
package io.dravoza.dna.core.transfer

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import androidx.annotation.RequiresApi
import io.dravoza.dna.core.context.bean.DnaBean
import java.lang.ref.WeakReference

@DnaBean
@RequiresApi(Build.VERSION_CODES.N)
internal class NetworkObserverApi24AndHigher(
    private val networkHandler: NetworkHandler,
    connectivityManager: ConnectivityManager,
    initNetworkType: NetworkType
) :
    ConnectivityManager.NetworkCallback(),
    NetworkObserver,
    AutoCloseable {

    /**
     * Held weakly so this callback does not keep the manager alive; if the manager has been
     * collected, close does nothing.
     */
    private val weakConnectivityManager = WeakReference(connectivityManager)

    private val networkObserver = BaseNetworkObserver(initNetworkType)

    /**
     * Runs after the fields above are initialized, so a callback that arrives at once already
     * finds networkObserver set.
     */
    init {
        connectivityManager.registerDefaultNetworkCallback(this)
    }

    override fun getNetworkType(): NetworkType {
        return networkObserver.getNetworkType()
    }

    override fun getNetworkMetrics(): NetworkMetrics {
        return networkObserver.getNetworkMetrics()
    }

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        if (networkCapabilities == null) {
            networkHandler.disableNetwork()
            return
        }

        when {
            // The checks run in this order, so a network with both Wi-Fi and cellular transports
            // counts as Wi-Fi, and Ethernet wins over both.
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                networkObserver.networkChange(NetworkType.ETHERNET)
                networkHandler.enableEthernetNetwork()
            }
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                networkObserver.networkChange(NetworkType.WIFI)
                networkHandler.enableWifiNetwork()
            }
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                networkObserver.networkChange(NetworkType.CELLULAR)
                networkHandler.enableCellularNetwork()
            }
            else -> {
                networkObserver.networkChange(NetworkType.NONE)
                networkHandler.disableNetwork()
            }
        }
    }

    // Called only when the default network is gone and no other network takes over
    override fun onLost(network: Network) {
        networkObserver.networkChange(NetworkType.NONE)
        networkHandler.disableNetwork()
    }

    override fun close() {
        weakConnectivityManager.get()?.unregisterNetworkCallback(this)
    }
}
