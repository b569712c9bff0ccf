/*
 * Follows connectivity broadcasts on older Android versions and keeps two records in step: a
 * BaseNetworkObserver for the type and time buckets, and the script side through NetworkHandler.
 * Each matching broadcast is mapped to one network type, which is first banked in the base
 * observer and then sent as a script call. Type and metrics queries are answered by the base
 * observer alone.
 */
package io.dravoza.dna.core.transfer

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import androidx.annotation.RequiresApi
import io.dravoza.dna.core.context.bean.BroadcastReceiverBean
import io.dravoza.dna.core.context.bean.DnaBean

@DnaBean
@RequiresApi(Build.VERSION_CODES.KITKAT)
internal class NetworkObserverApi19To23(
    private val networkHandler: NetworkHandler,
    initNetworkType: NetworkType
) : BroadcastReceiverBean(), NetworkObserver {

    private val baseNetworkObserver = BaseNetworkObserver(initNetworkType)

    override fun getNetworkType(): NetworkType {
        return baseNetworkObserver.getNetworkType()
    }

    override fun getNetworkMetrics(): NetworkMetrics {
        return baseNetworkObserver.getNetworkMetrics()
    }

    /**
     * Only CONNECTIVITY_ACTION broadcasts pass this filter, so onReceive sees no other action.
     */
    override fun intentFilter(): IntentFilter {
        val intentFilter = IntentFilter()
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        return intentFilter
    }

    override fun onReceive(context: Context?, intent: Intent) {
        // When the broadcast reports no connectivity at all, the active network is not looked up.
        if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
            baseNetworkObserver.networkChange(NetworkType.NONE)
            networkHandler.disableNetwork()

            return
        }
        // The broadcast names the network that changed, which may be the one just lost, so the
        // active network is read instead; -1, for none connected, falls to the no-network branch.
        @Suppress("DEPRECATION")
        val activeNetworkInfo = (context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo
        // An active network that is not connected counts as none. A null context or a missing
        // ConnectivityManager also yields -1.
        when (activeNetworkInfo?.takeIf { it.isConnected }?.type ?: -1) {
            // WiMAX is reported as Wi-Fi.
            ConnectivityManager.TYPE_WIMAX,
            ConnectivityManager.TYPE_WIFI -> {
                baseNetworkObserver.networkChange(NetworkType.WIFI)
                networkHandler.enableWifiNetwork()
            }
            ConnectivityManager.TYPE_MOBILE -> {
                baseNetworkObserver.networkChange(NetworkType.CELLULAR)
                networkHandler.enableCellularNetwork()
            }
            ConnectivityManager.TYPE_ETHERNET -> {
                baseNetworkObserver.networkChange(NetworkType.ETHERNET)
                networkHandler.enableEthernetNetwork()
            }
            else -> {
                baseNetworkObserver.networkChange(NetworkType.NONE)
                networkHandler.disableNetwork()
            }
        }
    }
}
