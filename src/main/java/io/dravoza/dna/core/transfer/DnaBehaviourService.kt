/*
 * Keeps the last transfer settings the app assigned and forwards each assignment to
 * DnaBehaviourHandler. Reading a property returns the stored value without asking the script side.
 */
package io.dravoza.dna.core.transfer

import io.dravoza.dna.core.context.bean.DnaBean

@DnaBean
class DnaBehaviourService(private val dnaBehaviourHandler: DnaBehaviourHandler) {

    /**
     * These are the backing fields for the nullable settings; null means no explicit rule, and the
     * setter sends a reset for it. They start as null without any reset being sent.
     */
    private var dnaDownloadOnWifiEthernetValue: Boolean? = null
    private var dnaUploadOnWifiEthernetValue: Boolean? = null
    private var dnaDownloadOnCellularValue: Boolean? = null
    private var dnaUploadOnCellularValue: Boolean? = null

    /**
     * Starts as true with no call sent. Only an assignment reaches the handler, and it does so
     * even if the value is unchanged.
     */
    var dnaDownload = true
        set(value) {
            field = value
            dnaBehaviourHandler.updateDnaDownload(value)
        }

    var dnaUpload = true
        set(value) {
            field = value
            dnaBehaviourHandler.updateDnaUpload(value)
        }

    var dnaDownloadOnWifiEthernet: Boolean?
        get() = dnaDownloadOnWifiEthernetValue
        set(allow) {
            dnaDownloadOnWifiEthernetValue = allow
            dnaBehaviourHandler.updateDnaDownloadOnWifiEthernet(allow)
        }

    var dnaUploadOnWifiEthernet: Boolean?
        get() = dnaUploadOnWifiEthernetValue
        set(allow) {
            dnaUploadOnWifiEthernetValue = allow
            dnaBehaviourHandler.updateDnaUploadOnWifiEthernet(allow)
        }

    var dnaDownloadOnCellular: Boolean?
        get() = dnaDownloadOnCellularValue
        set(allow) {
            dnaDownloadOnCellularValue = allow
            dnaBehaviourHandler.updateDnaDownloadOnCellular(allow)
        }

    var dnaUploadOnCellular: Boolean?
        get() = dnaUploadOnCellularValue
        set(allow) {
            dnaUploadOnCellularValue = allow
            dnaBehaviourHandler.updateDnaUploadOnCellular(allow)
        }
}
