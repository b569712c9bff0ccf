/*
 * Tells the script side the current network type by sending Panama.updateNetworkType with the
 * type's panamaValue.
 */
package io.dravoza.dna.core.transfer

import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.js.CallExecutor

@DnaBean
class NetworkHandler(private val callExecutor: CallExecutor) {

    fun enableCellularNetwork() {
        callExecutor.execute(
            "Panama.updateNetworkType("+ NetworkType.CELLULAR.panamaValue +");"
        )
    }

    /**
     * Wi-Fi and Ethernet share one panamaValue, so this method and enableEthernetNetwork send the
     * same script text; cellular sends 2.
     */
    fun enableWifiNetwork() {
        callExecutor.execute(
            "Panama.updateNetworkType("+ NetworkType.WIFI.panamaValue +");"
        )
    }

    fun enableEthernetNetwork() {
        callExecutor.execute(
            "Panama.updateNetworkType("+ NetworkType.ETHERNET.panamaValue +");"
        )
    }

    fun disableNetwork() {
        callExecutor.execute(
            "Panama.updateNetworkType("+ NetworkType.NONE.panamaValue +");"
        )
    }
}
