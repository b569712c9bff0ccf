package io.dravoza.dna.core.peer

import java.nio.ByteBuffer

internal interface PeerDataChannelListener {

    /**
     * A new channel has been created
     */
    fun onChannelOpen(connectionId: String, remotePeerId: String)

    /**
     * The channel has been closed
     */
    fun onChannelDisconnect(connectionId: String)

    /**
     * A new message has been received
     */
    fun onDataReceived(connectionId: String, isBinary: Boolean, data: ByteBuffer)

    /**
     * Creating or applying a session description failed
     */
    fun onChannelFailure(connectionId: String, remotePeerId: String)

    /**
     * Signaling did not finish in time for this connection.
     */
    fun onChannelTimeout(connectionId: String, remotePeerId: String)

    /**
     * The buffered amount dropped back below the threshold
     */
    fun onBufferAmountLow(connectionId: String)

    /**
     * An offer has been created by the current peer
     */
    fun onOfferReady(remotePeerId: String, connectionId: String, sessionDescription: String)

    /**
     * An answer to the remote peer's offer is ready
     */
    fun onAnswerReady(remotePeerId: String, connectionId: String, accepted: Boolean, sessionDescription: String)
}
