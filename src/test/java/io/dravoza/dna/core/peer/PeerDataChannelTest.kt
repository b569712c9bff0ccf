/*
 * Builds an AnswerPeerDataChannel and hands it a remote DataChannel that is already open. Here,
 * bufferedAmount reads a field the test sets and send always succeeds. Dispatchers.Unconfined runs
 * the channel's coroutines in the calling thread, so their effects are visible when each call
 * returns. The listener ignores everything except buffer-low notices, which it collects by
 * connection id.
 */
package io.dravoza.dna.core.peer

import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.webrtc.DataChannel
import org.webrtc.PeerConnection
import java.nio.ByteBuffer

/**
 * The answering side as the pool builds it, with the remote channel handed over as WebRTC does.
 */
@RunWith(RobolectricTestRunner::class)
class PeerDataChannelTest {

    private val lowNotices = mutableListOf<String>()
    private val listener = object : PeerDataChannelListener {
        override fun onChannelOpen(connectionId: String, remotePeerId: String) {}
        override fun onChannelDisconnect(connectionId: String) {}
        override fun onDataReceived(connectionId: String, isBinary: Boolean, data: ByteBuffer) {}
        override fun onChannelFailure(connectionId: String, remotePeerId: String) {}
        override fun onChannelTimeout(connectionId: String, remotePeerId: String) {}
        override fun onBufferAmountLow(connectionId: String) { lowNotices.add(connectionId) }
        override fun onOfferReady(remotePeerId: String, connectionId: String, sessionDescription: String) {}
        override fun onAnswerReady(remotePeerId: String, connectionId: String, accepted: Boolean, sessionDescription: String) {}
    }
    /**
     * The lambda builds a fresh PeerConnection whenever the channel asks for one.
     */
    private val channel = AnswerPeerDataChannel("remote", listener, "connection", "offer", Dispatchers.Unconfined, 60_000) { PeerConnection() }

    /**
     * Changing this changes what the remote channel reports on its next bufferedAmount call.
     */
    private var buffered = 0L
    private val remoteChannel = object : DataChannel() {
        override fun state() = State.OPEN
        override fun bufferedAmount() = buffered
        override fun send(buffer: Buffer) = true
    }

    @After
    fun close() = channel.close()

    @Test
    fun channelArrivingOpenCanSend() {
        // No open event is sent, so the channel must judge itself open from the handed-over
        // channel's state.
        channel.onDataChannel(remoteChannel)

        assertTrue(channel.isOpen())
        assertTrue(channel.send(DataChannel.Buffer(ByteBuffer.allocate(1), true)))
    }

    @Test
    fun dropToTheThresholdReportsLowOnce() {
        channel.onDataChannel(remoteChannel)
        // The amount falls from 20000 to 15000 to 10000. Each onBufferedAmountChange gets 0, so
        // the channel has to read the current amount itself.
        for (amount in longArrayOf(20000, 15000, 10000)) {
            buffered = amount
            channel.onBufferedAmountChange(0)
        }

        // One notice across three drops means buffer-low is reported once, not once per change.
        assertEquals(listOf("connection"), lowNotices)
    }
}
