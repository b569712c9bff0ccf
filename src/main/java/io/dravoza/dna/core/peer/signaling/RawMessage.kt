/*
 * Holds a decoded signaling message for dispatch to the listener; sdp is whatever the SdpEncoder
 * decoded, which may be null.
 */
package io.dravoza.dna.core.peer.signaling

import io.dravoza.dna.schemas.SignalingMessages

internal data class RawMessage(val type : SignalingMessages.ConnectionMessage.Type,
                               val senderId: String,
                               val connectionId:String,
                               val sdp: String?,
                               val accepted : Boolean)
