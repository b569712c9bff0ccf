/*
 * Holds customer settings, with data-class equality over all ten fields.
 */
package io.dravoza.dna.core.context.loader

/**
 * Only the four network flags are var and can change after construction; the nullable fields may
 * be absent.
 */
data class CustomerProperties(
    val name: String?,
    val detectRangeRequest: Boolean?,
    val mobileBrowserEnabled: Boolean?,
    val activationRatio: Double,
    val ssaiEnabled: Boolean?,
    val superSeederRatio: Double?,
    var cellularOtherUpload: Boolean,
    var cellularOtherDownload: Boolean,
    var wifiEthernetUpload: Boolean,
    var wifiEthernetDownload: Boolean
)
