/*
 * Identifies one playback session and its media; confLabel is the only field that can change after
 * construction.
 */
package io.dravoza.dna.core.context.config

data class SessionInformation(
    val id: String,
    val dravozaKey: String,
    val property: String?,
    val bundleId: String,
    val proxyPort: Int,
    val media: Media,
    val qosType: String,
    var confLabel: String = UNDEFINED_CONF_LABEL
)
