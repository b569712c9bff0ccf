/*
 * Abstracts one peer data channel: its ids, sending buffers, open state, buffered amount and
 * closing.
 */
package io.dravoza.dna.core.peer

import org.webrtc.DataChannel

internal interface PeerDataChannel {

    fun connectionId(): String

    val remotePeerId: String

    fun remotePeerId(): String

    fun send(data: DataChannel.Buffer): Boolean

    fun isOpen(): Boolean

    fun getBufferedAmount(): Long

    fun close()
}
