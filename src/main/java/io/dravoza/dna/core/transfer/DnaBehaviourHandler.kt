/*
 * Turns transfer settings into fixed script calls on Panama and hands each one to
 * callExecutor.execute. The plain upload and download switches take a Boolean and choose enable or
 * disable. The per-network switches for Wi-Fi/Ethernet and cellular take a nullable Boolean, where
 * null sends a reset call instead. Nothing is stored or compared here, so every call sends a
 * script, even when the value is unchanged.
 */
package io.dravoza.dna.core.transfer

import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.js.CallExecutor

@DnaBean
class DnaBehaviourHandler(private val callExecutor: CallExecutor) {

    /**
     * Sends exactly one script per call and reads no result from execute.
     */
    fun updateDnaUpload(allow: Boolean) {
        if (allow) {
            callExecutor.execute(
                "Panama.enableDnaUpload();"
            )
        } else {
            callExecutor.execute(
                "Panama.disableDnaUpload();"
            )
        }
    }

    fun updateDnaDownload(allow: Boolean) {
        if (allow) {
            callExecutor.execute(
                "Panama.enableDnaDownload();"
            )
        } else {
            callExecutor.execute(
                "Panama.disableDnaDownload();"
            )
        }
    }

    /**
     * This is a three-way choice: null resets the Wi-Fi/Ethernet download rule, true enables it
     * and false disables it. For example, passing null sends
     * Panama.resetDnaDownloadOnWifiEthernet();.
     */
    fun updateDnaDownloadOnWifiEthernet(allow: Boolean?) {
        if (allow == null) {
            callExecutor.execute(
                "Panama.resetDnaDownloadOnWifiEthernet();"
            )
        } else if (allow) {
            callExecutor.execute(
                "Panama.enableDnaDownloadOnWifiEthernet();"
            )
        } else {
            callExecutor.execute(
                "Panama.disableDnaDownloadOnWifiEthernet();"
            )
        }
    }

    fun updateDnaUploadOnWifiEthernet(allow: Boolean?) {
        if (allow == null) {
            callExecutor.execute(
                "Panama.resetDnaUploadOnWifiEthernet();"
            )
        } else if (allow) {
            callExecutor.execute(
                "Panama.enableDnaUploadOnWifiEthernet();"
            )
        } else {
            callExecutor.execute(
                "Panama.disableDnaUploadOnWifiEthernet();"
            )
        }
    }

    /**
     * Follows the same three-way pattern as the Wi-Fi/Ethernet methods, for cellular download; the
     * upload variant below mirrors it.
     */
    fun updateDnaDownloadOnCellular(allow: Boolean?) {
        if (allow == null) {
            callExecutor.execute(
                "Panama.resetDnaDownloadOnCellular();"
            )
        } else if (allow) {
            callExecutor.execute(
                "Panama.enableDnaDownloadOnCellular();"
            )
        } else {
            callExecutor.execute(
                "Panama.disableDnaDownloadOnCellular();"
            )
        }
    }

    fun updateDnaUploadOnCellular(allow: Boolean?) {
        if (allow == null) {
            callExecutor.execute(
                "Panama.resetDnaUploadOnCellular();"
            )
        } else if (allow) {
            callExecutor.execute(
                "Panama.enableDnaUploadOnCellular();"
            )
        } else {
            callExecutor.execute(
                "Panama.disableDnaUploadOnCellular();"
            )
        }
    }
}
