/*
 * Answers a remote WebRTC offer and keeps the data channel that the remote side opens.
 * Construction applies the offer, asks for an answer, which onCreateSuccess makes the local
 * description, and starts a timeout coroutine. Once ICE gathering completes, the full local SDP
 * goes to the listener through onAnswerReady. The channel itself arrives later through
 * onDataChannel, which stores it, observes it and cancels the timeout. Each state change is cached
 * in dataChannelStateRef, which isOpen and send read, and close releases the channel and the
 * connection.
 */
package io.dravoza.dna.core.peer

import java.util.concurrent.atomic.AtomicReference

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Job
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.webrtc.DataChannel
import org.webrtc.DataChannel.State.CLOSED
import org.webrtc.DataChannel.State.CLOSING
import org.webrtc.PeerConnection
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription
import org.webrtc.SessionDescription.Type.OFFER

internal class AnswerPeerDataChannel(
        remotePeerId: String,
        peerDataChannelListener: PeerDataChannelListener?,
        connectionId: String,
        remoteSessionDescription: String,
        context: CoroutineContext,
        timeout: Long,
        peerConnectionFactory: (PeerConnection.Observer) -> PeerConnection?
) : SimplePeerDataChannel(
        peerDataChannelListener,
        remotePeerId,
        connectionId
),
        SdpObserver {

    private var peerConnection: PeerConnection
    private lateinit var dataChannelStateRef: AtomicReference<DataChannel.State?>
    private var dataChannel: DataChannel? = null
    private val timeoutJob: Job

    init {
        // The factory receives this object as the connection observer, so onDataChannel and
        // onIceGatheringChange come back here; a null connection fails construction.
        peerConnection = peerConnectionFactory(this) ?: throw IllegalArgumentException()
        dataChannelStateRef = AtomicReference(null)

        // The remote offer must be set before createAnswer, since an answer is built against it.
        peerConnection.setRemoteDescription(this, SessionDescription(OFFER, remoteSessionDescription))
        peerConnection.createAnswer(this, mediaConstraint())

        // The timeout fires onChannelTimeout unless cancelled first by onDataChannel, a closing
        // state change or close.
        this.timeoutJob = GlobalScope.launch(context) {
            delay(timeout)
            peerDataChannelListener?.onChannelTimeout(connectionId, remotePeerId)
        }
    }

    override fun remotePeerId(): String {
        return remotePeerId
    }

    override fun connectionId(): String {
        return connectionId
    }

    /**
     * Reads the cached state, which stays null, so false, until onDataChannel or onStateChange
     * records a state.
     */
    override fun isOpen(): Boolean {
        return DataChannel.State.OPEN == dataChannelStateRef.get()
    }

    /**
     * Shares the object's lock with close, so the channel cannot be disposed while a send is in
     * progress.
     */
    @Synchronized
    override fun send(data: DataChannel.Buffer): Boolean {
        if (isOpen()) {
            val dataChannel = dataChannel
            if (dataChannel?.send(data) == true) {
                return true
            }
        }
        // False when the channel is not OPEN, has not arrived yet, or its own send fails.
        return false
    }

    @Synchronized
    override fun close() {
        super.close()
        // Cancelling here stops onChannelTimeout from firing after the channel has been closed by
        // hand.
        timeoutJob.cancel()
        dataChannel?.unregisterObserver()
        dataChannel?.close()
        dataChannel?.dispose()
        // Clearing the field makes a later send and internalBufferAmount behave as if no channel
        // had arrived.
        dataChannel = null

        peerConnection.close()
        peerConnection.dispose()
    }

    override fun onCreateSuccess(sessionDescription: SessionDescription) {
        peerConnection.setLocalDescription(this, sessionDescription)
    }

    /**
     * Registering as the observer routes this channel's state changes to onStateChange.
     */
    override fun onDataChannel(dataChannel: DataChannel) {
        dataChannel.registerObserver(this)

        timeoutJob.cancel()

        this.dataChannel = dataChannel
        // The state is recorded as the channel reports it on arrival, and the listener is told of
        // an open channel at that point.
        dataChannelStateRef.set(dataChannel.state())
        peerDataChannelListener?.onChannelOpen(connectionId, remotePeerId)

    }

    override fun onStateChange() {
        // Null while no channel has arrived, which makes isOpen report false.
        val dataChannelState = dataChannel?.state()
        dataChannelStateRef.set(dataChannelState)

        // CLOSING and CLOSED each send their own onChannelDisconnect.
        if (CLOSED == dataChannelState || CLOSING == dataChannelState) {
            timeoutJob.cancel()
            peerDataChannelListener?.onChannelDisconnect(connectionId)
        }
    }

    override fun onIceGatheringChange(iceGatheringState: PeerConnection.IceGatheringState) {
        // Waiting for COMPLETE means the answer SDP passed on already holds every gathered
        // candidate.
        if (PeerConnection.IceGatheringState.COMPLETE == iceGatheringState) {
            peerDataChannelListener?.onAnswerReady(remotePeerId, connectionId, true, peerConnection.localDescription.description)
        }
    }

    override fun internalBufferAmount(): Long {
        // Zero when there is no channel.
        return dataChannel?.bufferedAmount() ?: 0
    }
}
