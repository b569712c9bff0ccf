/*
 * Opens a WebRTC data channel from the offering side. Construction creates the channel, observes
 * it, asks for an offer and starts a timeout coroutine. onCreateSuccess makes the offer the local
 * description. Once ICE gathering completes, onOfferReady hands the full SDP to the listener. The
 * remote answer must then come in through setRemoteDescription. Every state change is cached for
 * isOpen and send: OPEN cancels the timeout and reports the channel open, while CLOSING or CLOSED
 * cancels it and reports a disconnect.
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
import org.webrtc.DataChannel.State.OPEN
import org.webrtc.PeerConnection
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription
import org.webrtc.SessionDescription.Type.ANSWER

internal class OfferPeerDataChannel(
        remotePeerId: String,
        peerDataChannelListener: PeerDataChannelListener?,
        connectionId: String,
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
    private val dataChannel: DataChannel
    private val timeoutJob: Job

    init {
        // This object is the connection observer; a null connection fails construction.
        peerConnection = peerConnectionFactory(this) ?: throw IllegalArgumentException()
        dataChannelStateRef = AtomicReference(null)

        val dataChannelInit = DataChannel.Init().apply {
            // Delivery is unordered, and a lost message is retransmitted at most once.
            ordered = false
            maxRetransmits = 1
        }
        // The channel is labelled with the connectionId; a null channel fails construction.
        dataChannel = peerConnection.createDataChannel(connectionId, dataChannelInit) ?: throw IllegalArgumentException()
        // The observer is registered before the offer exists, so onStateChange sees every state
        // from the start.
        dataChannel.registerObserver(this)

        peerConnection.createOffer(this, mediaConstraint())

        // The timeout fires onChannelTimeout unless an OPEN, CLOSING or CLOSED state or close
        // cancels it first.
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

    override fun isOpen(): Boolean {
        return DataChannel.State.OPEN == dataChannelStateRef.get()
    }

    @Synchronized
    override fun send(data: DataChannel.Buffer): Boolean {
        // False until the cached state is OPEN, or when the channel's send fails; shares the
        // object's lock with close.
        return if (isOpen()) dataChannel.send(data) else false
    }

    @Synchronized
    override fun close() {
        super.close()
        // Stops a pending timeout from reporting after close.
        timeoutJob.cancel()

        // Removing the observer first keeps the channel's own closing from reaching onStateChange.
        dataChannel.unregisterObserver()

        dataChannel.close()
        dataChannel.dispose()

        peerConnection.close()
        peerConnection.dispose()
    }

    override fun onCreateSuccess(sessionDescription: SessionDescription) {
        // Setting the local offer is what lets ICE gathering report back to onIceGatheringChange.
        peerConnection.setLocalDescription(this, sessionDescription)
    }

    override fun onIceGatheringChange(iceGatheringState: PeerConnection.IceGatheringState) {
        // Only COMPLETE forwards the SDP, so the offer sent out carries all gathered candidates.
        if (PeerConnection.IceGatheringState.COMPLETE == iceGatheringState)
            peerDataChannelListener?.onOfferReady(this.remotePeerId, this.connectionId, peerConnection.localDescription.description)
    }

    /**
     * Applies the remote side's answer; without this call the channel never opens and the timeout
     * fires.
     */
    fun setRemoteDescription(sessionDescription: String) {
        peerConnection.setRemoteDescription(this, SessionDescription(ANSWER, sessionDescription))
    }

    override fun onStateChange() {
        val dataChannelState = dataChannel.state()
        dataChannelStateRef.set(dataChannelState)

        if (CLOSED == dataChannelState || CLOSING == dataChannelState) {
            timeoutJob.cancel()
            peerDataChannelListener?.onChannelDisconnect(connectionId)
        } else if (OPEN == dataChannelState) {
            timeoutJob.cancel()
            peerDataChannelListener?.onChannelOpen(this.connectionId, this.remotePeerId)
        }
    }

    override fun internalBufferAmount(): Long {
        return dataChannel.bufferedAmount()
    }
}
