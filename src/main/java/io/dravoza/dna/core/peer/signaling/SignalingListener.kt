/*
 * Callback for session-description offers and answers that arrive over signaling, keyed by sender
 * and connection id.
 */
package io.dravoza.dna.core.peer.signaling

interface SignalingListener {
    fun onOfferReceived(senderId: String, connectionId: String, sessionDescription: String?)
    fun onAnswerReceived(
        senderId: String,
        connectionId: String,
        accepted: Boolean,
        sessionDescription: String?
    )
}
