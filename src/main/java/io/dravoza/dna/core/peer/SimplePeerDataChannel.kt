/*
 * Implements the WebRTC data-channel, peer-connection and SDP observer callbacks and turns the
 * relevant ones into PeerDataChannelListener events. A closed signaling state and a failed or
 * closed ICE state report a disconnect, create and set failures report a channel failure, and
 * incoming messages are forwarded. On each buffered-amount change the amount is read from the
 * subclass through internalBufferAmount, cached for getBufferedAmount, and checked against a
 * threshold to report a low buffer. close() only clears the listener, after which every callback
 * does nothing. Subclasses supply internalBufferAmount and can build offer constraints with
 * mediaConstraint.
 */
package io.dravoza.dna.core.peer

import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.RtpReceiver
import org.webrtc.SdpObserver
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

abstract internal class SimplePeerDataChannel(protected var peerDataChannelListener: PeerDataChannelListener?,
                                              override val remotePeerId: String,
                                              protected val connectionId: String): PeerDataChannel, DataChannel.Observer, PeerConnection.Observer, SdpObserver {

    /**
     * This is true when the last reading was above BUFFER_THRESHOLD. It starts false, so a first
     * reading at or below the threshold reports nothing.
     */
    private var bufferHigh: AtomicBoolean = AtomicBoolean(false)

    /**
     * This holds the last amount read in onBufferedAmountChange. It stays 0 until the first change
     * callback arrives.
     */
    protected var latestBufferAmountRef = AtomicLong(0)

    companion object {
        private const val BUFFER_THRESHOLD = 15000L
    }

    override fun onSignalingChange(signalingState: PeerConnection.SignalingState) {
        // Both this method and onIceConnectionChange can report a disconnect for the same
        // connection.
        if (signalingState == PeerConnection.SignalingState.CLOSED) {
            peerDataChannelListener?.onChannelDisconnect(connectionId)
        }
    }

    override fun onIceConnectionReceivingChange(receiving: Boolean) {}

    override fun onAddStream(mediaStream: MediaStream) {}

    override fun onAddTrack(rtpReceiver: RtpReceiver, mediaStreams: Array<out MediaStream>) {}

    override fun onIceConnectionChange(iceConnectionState: PeerConnection.IceConnectionState) {
        if (iceConnectionState in setOf(PeerConnection.IceConnectionState.FAILED,
            PeerConnection.IceConnectionState.CLOSED))
        {
            peerDataChannelListener?.onChannelDisconnect(connectionId)
        }
    }

    override fun onIceCandidate(iceCandidate: IceCandidate) {}

    override fun onRenegotiationNeeded() {}

    override fun onIceCandidatesRemoved(iceCandidates: Array<out IceCandidate>) {}

    override fun onRemoveStream(mediaStream: MediaStream) {}

    override fun onCreateFailure(s: String) {
        // Only the ids reach the listener; the failure text in s is not passed on.
        peerDataChannelListener?.onChannelFailure(connectionId, remotePeerId)
    }

    override fun onSetFailure(s: String) {
        peerDataChannelListener?.onChannelFailure(connectionId, remotePeerId)
    }

    override fun onDataChannel(dataChannel: DataChannel) {}

    override fun onBufferedAmountChange(bufferAmount: Long) {
        // The amount is read from the subclass rather than taken from the callback argument.
        val bufferCurrentAmount = internalBufferAmount()
        latestBufferAmountRef.set(bufferCurrentAmount)
        // The flag is set only when the amount is strictly above the threshold. Low is reported
        // on a drop from high to the threshold or below it, for example 20000 to 15000.
        val wasHigh = bufferHigh.getAndSet(bufferCurrentAmount > BUFFER_THRESHOLD)
        if (wasHigh && bufferCurrentAmount <= BUFFER_THRESHOLD) {
            peerDataChannelListener?.onBufferAmountLow(connectionId)
        }
    }

    override fun onStateChange() {}

    override fun onMessage(buffer: DataChannel.Buffer) {
        // The listener gets the binary flag and the ByteBuffer exactly as they are held in the
        // received Buffer.
        peerDataChannelListener?.onDataReceived(connectionId, buffer.binary, buffer.data)
    }

    override fun getBufferedAmount(): Long {
        // This returns the cached value, not a fresh call to internalBufferAmount.
        return latestBufferAmountRef.get()
    }

    override fun close() {
        // With the listener null, every later ?. call in this class is skipped. No WebRTC object
        // is closed here.
        peerDataChannelListener = null
    }

    override fun onSetSuccess() {}

    abstract fun internalBufferAmount(): Long

    /**
     * Offers built with these constraints ask for neither video nor audio. DTLS-SRTP key agreement
     * is requested as optional, not mandatory.
     */
    protected fun mediaConstraint(): MediaConstraints {
        val constraints = MediaConstraints()

        constraints.mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveVideo", "false"))
        constraints.mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveAudio", "false"))
        constraints.optional.add(MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"))

        return constraints
    }
}
