/*
 * Keeps a pool of WebRTC peer data channels keyed by connection id. It creates outgoing offer
 * channels on request and incoming answer channels when a signaling offer arrives, and it relays
 * channel events to the peer connection handler. Signaling arrives through the SignalingListener
 * callbacks and leaves through the one connection opened by registerToSignaling; until that is
 * called, sending an offer or answer counts as a channel failure. Text travels as UTF-8 buffers,
 * while binary chunks carry a little-endian requestId and chunkIndex header and are stored in the
 * binary data store. Errors go to the error aggregator, and failure, timeout or disconnect removes
 * the channel and closes it on a coroutine under a shared supervisor.
 */
package io.dravoza.dna.core.peer

import io.dravoza.dna.core.binary.store.BinaryData
import io.dravoza.dna.core.binary.store.BinaryDataStore
import io.dravoza.dna.core.binary.store.ChunkPool
import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.error.ErrorAggregator
import io.dravoza.dna.core.peer.signaling.SignalingConnection
import io.dravoza.dna.core.peer.signaling.SignalingConnectionFactory
import io.dravoza.dna.core.peer.signaling.SignalingListener
import io.dravoza.dna.core.utils.toWebRtcBuffer

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.StandardCharsets
import java.util.concurrent.ConcurrentHashMap

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import org.webrtc.DataChannel
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory

/**
 * Acts both as the listener for every pooled channel (passed as this) and as the signaling
 * listener, so all channel and signaling events funnel through the methods below.
 */
@DnaBean
internal class PeerDataChannelPool(
    private val peerConnectionHandler: PeerConnectionHandler,
    private val signalingConnectionFactory: SignalingConnectionFactory,
    private val binaryDataStore: BinaryDataStore,
    private val errorAggregator: ErrorAggregator,
    private val context: CoroutineContext,
    private val chunkPool: ChunkPool,
    stunServers: Array<String>
) : PeerDataChannelListener, SignalingListener, AutoCloseable {

    /**
     * Last id registered with signaling; it lets registerToSignaling skip repeated registrations
     * for the same id.
     */
    private var peerId: String? = null
    private var signalingConnection: SignalingConnection? = null
    /**
     * Handed to each newly created channel; stays 0 until registerToSignaling sets it.
     */
    private var timeout: Long = 0
    private val stunServers: List<PeerConnection.IceServer> = stunServers.map {
        PeerConnection.IceServer.builder(it).createIceServer()
    }
    /**
     * Parent of every coroutine launched here, so one failing job does not cancel its siblings;
     * close() cancels it.
     */
    private val supervisor = SupervisorJob()
    /**
     * Keyed by each channel's connectionId(); concurrent because signaling callbacks, channel
     * callbacks and launched coroutines all read and mutate it.
     */
    private val dataChannelPool: ConcurrentHashMap<String, PeerDataChannel> = ConcurrentHashMap()

    private val peerConnectionFactory: PeerConnectionFactory =
        PeerConnectionFactory.builder().createPeerConnectionFactory()

    // Room for the chunk plus the requestId and chunkIndex header shorts
    private val binaryBuffer =
        DataChannel.Buffer(ByteBuffer.allocate(chunkPool.chunkSize + METADATA_SIZE).order(ByteOrder.LITTLE_ENDIAN), true)

    override fun onBufferAmountLow(connectionId: String) {
        peerConnectionHandler.onBufferAmountLow(connectionId)
    }

    /**
     * Same id returns early and keeps the old timeout; a new id first closes any previous
     * signaling connection before opening one for the new id.
     */
    fun registerToSignaling(peerId: String, timeout: Int) {
        if (this.peerId == peerId) {
            return
        }
        signalingConnection?.close()
        signalingConnection = signalingConnectionFactory.openConnection(this, peerId)
        this.peerId = peerId
        this.timeout = timeout.toLong()
    }

    /**
     * Returns false without creating anything when any pooled channel, incoming or outgoing,
     * already targets remotePeerId.
     */
    fun openDataChannel(remotePeerId: String): Boolean {
        val isExistingIncomingConnection = dataChannelPool.values.firstOrNull { it.remotePeerId == remotePeerId } !=
                null

        if (!isExistingIncomingConnection) {
            val peerDataChannel = OfferPeerDataChannel(
                remotePeerId,
                this,
                System.nanoTime().toString(),
                context,
                timeout
            ) {
                // Builds the underlying PeerConnection with the configured STUN servers and the
                // observer the channel passes in as it.
                peerConnectionFactory.createPeerConnection(stunServers, it)
            }

            dataChannelPool[peerDataChannel.connectionId()] = peerDataChannel

            return true
        }

        return false
    }

    fun broadcastMessage(message: String) {
        try {
            // Converted once and shared by all channels, which is why reset rewinds it to position
            // 0 before each send.
            val buffer = message.toWebRtcBuffer()
            dataChannelPool.values.forEach {
                it.send(reset(buffer))
            }
        } catch (e: Exception) {
            errorAggregator.error(e)
        }
    }

    /**
     * An unknown connectionId is ignored silently, since the safe call skips the send.
     */
    fun sendMessageToPeer(connectionId: String, message: String) {
        try {
            dataChannelPool[connectionId]?.send(message.toWebRtcBuffer())
        } catch (e: Exception) {
            errorAggregator.error(e)
        }
    }

    /**
     * Returns false when the segment, the chunk index or the channel is missing; otherwise it
     * returns the channel's send result. For example, requestId 7 and chunkIndex 2 put the bytes
     * 07 00 02 00 ahead of the chunk bytes.
     */
    fun sendBinaryDataToPeer(connectionId: String, requestId: Short, chunkIndex: Short, segmentId: String): Boolean {
        return try {
            binaryDataStore.get(segmentId)?.chunks?.get(chunkIndex.toInt())?.let { chunk ->
                dataChannelPool[connectionId]?.send(
                    binaryBuffer.also {
                        // The read-only view has its own position, so rewinding it copies the
                        // whole chunk without moving the stored chunk's position.
                        val readOnlyByteBuffer = chunk.asReadOnlyBuffer()
                        readOnlyByteBuffer.rewind()
                        it.data.clear()
                        it.data
                            .putShort(requestId)
                            .putShort(chunkIndex)
                            .put(readOnlyByteBuffer)
                        // Flip sets the limit to header plus chunk length and the position to 0,
                        // so only the bytes just written are sent.
                        it.data.flip()
                    }
                )
            } ?: false
        } catch (e: Exception) {
            errorAggregator.error(e)
            false
        }
    }

    fun getBufferedAmount(connectionId: String): Long {
        // Unknown ids report 0 rather than failing.
        return dataChannelPool[connectionId]?.getBufferedAmount() ?: 0L
    }

    override fun onChannelOpen(connectionId: String, remotePeerId: String) {
        try {
            peerConnectionHandler.onConnectionOpen(connectionId, remotePeerId)
        } catch (e: Exception) {
            errorAggregator.error(e)
        }
    }

    override fun onDataReceived(connectionId: String, isBinary: Boolean, data: ByteBuffer) {
        if (isBinary) {
            try {
                // Reads the header in the same order and byte order that sendBinaryDataToPeer
                // writes it; the rest of the buffer is the payload.
                data.order(ByteOrder.LITTLE_ENDIAN)
                val requestId = data.short
                val chunkIndex = data.short

                // Copies the remaining payload into a borrowed chunk, then flips it so its limit
                // equals the payload length. A payload longer than the chunk throws in put and is
                // reported below with the buffer state.
                val chunk = chunkPool.borrow().apply {
                    this.put(data)
                    this.flip()
                }

                // Each received chunk becomes its own single-chunk segment; the handler gets the
                // new segment id plus METADATA_SIZE and the payload length.
                val segmentId = binaryDataStore.add(BinaryData(chunks = arrayOf(chunk), size = chunk.limit()))

                peerConnectionHandler.onDataReceive(
                    connectionId,
                    segmentId,
                    requestId,
                    chunkIndex,
                    METADATA_SIZE,
                    chunk.limit()
                )
            } catch (e: Exception) {
                errorAggregator.error(
                    ChunkDecodingException(
                        error = "WebRtc chunk decoding exception.",
                        message = "WebRTC Buffer => capacity:${data.capacity()} position:${data.position()} remaining:${data.remaining()} \n",
                        cause = e
                    )
                )
            }
        } else {
            try {
                // Decoding consumes the buffer, and the handler receives the text as a CharBuffer.
                val buffer = StandardCharsets.UTF_8.decode(data)
                peerConnectionHandler.onMessageReceive(connectionId, buffer)
            } catch (e: Exception) {
                errorAggregator.error(e)
            }
        }
    }

    override fun onOfferReceived(senderId: String, connectionId: String, sessionDescription: String?) {
        // A null session description is rejected at once; otherwise the offer is handled on a
        // coroutine under the supervisor.
        sessionDescription?.let {
            GlobalScope.launch(context + supervisor) {
                try {
                    // Rejects the offer when this connection id is already pooled, when any
                    // channel already talks to the sender, or when the handler declines it.
                    val isExistingConnection = dataChannelPool.containsKey(connectionId) ||
                            dataChannelPool.values.firstOrNull { it.remotePeerId == senderId } != null
                    if (isExistingConnection || !peerConnectionHandler.onOfferReceived(senderId)) {
                        signalingConnection?.sendAnswer(
                            senderId = senderId,
                            connectionId = connectionId,
                            accepted = false,
                            sessionDescription = null
                        )
                        return@launch
                    }

                    // The outer it is the remote session description; the inner it is the observer
                    // passed to the factory lambda.
                    AnswerPeerDataChannel(
                        senderId,
                        this@PeerDataChannelPool,
                        connectionId,
                        it,
                        context,
                        timeout
                    ) {
                        peerConnectionFactory.createPeerConnection(stunServers, it)
                    }.also { peerDataChannel ->
                        dataChannelPool[peerDataChannel.connectionId()] = peerDataChannel
                    }
                } catch (e: Exception) {
                    errorAggregator.error(e)
                    signalingConnection?.sendAnswer(
                        senderId = senderId,
                        connectionId = connectionId,
                        accepted = false,
                        sessionDescription = null
                    )
                }
            }
        } ?: run {
            signalingConnection?.sendAnswer(
                senderId = senderId,
                connectionId = connectionId,
                accepted = false,
                sessionDescription = null
            )
        }
    }

    override fun onAnswerReceived(
        senderId: String,
        connectionId: String,
        accepted: Boolean,
        sessionDescription: String?
    ) {
        try {
            // Answers for connection ids not in the pool are ignored. An accepted answer with a
            // description is applied only when the pooled channel is an offer channel; anything
            // else closes the channel as failed.
            if (dataChannelPool.containsKey(connectionId)) {
                if (accepted && sessionDescription != null) {
                    (dataChannelPool[connectionId] as? OfferPeerDataChannel)
                        ?.setRemoteDescription(sessionDescription)
                } else {
                    onChannelFailure(connectionId, senderId)
                }
            }
        } catch (e: Exception) {
            errorAggregator.error(e)
            onChannelFailure(connectionId, senderId)
        }
    }

    override fun onAnswerReady(
        remotePeerId: String,
        connectionId: String,
        accepted: Boolean,
        sessionDescription: String
    ) {
        try {
            // A send result other than true, including null when no signaling connection exists,
            // is treated as a failure.
            if (signalingConnection?.sendAnswer(remotePeerId, connectionId, accepted, sessionDescription) != true) {
                onChannelFailure(connectionId, remotePeerId)
            }
        } catch (e: Exception) {
            errorAggregator.error(e)
            onChannelFailure(connectionId, remotePeerId)
        }
    }

    override fun onOfferReady(remotePeerId: String, connectionId: String, sessionDescription: String) {
        try {
            if (signalingConnection?.sendOffer(remotePeerId, connectionId, sessionDescription) != true) {
                onChannelFailure(connectionId, remotePeerId)
            }
        } catch (e: Exception) {
            errorAggregator.error(e)
            onChannelFailure(connectionId, remotePeerId)
        }
    }

    override fun onChannelTimeout(connectionId: String, remotePeerId: String) {
        // Unlike the other closing callbacks, this has no catch, so an exception from the handler
        // reaches the caller and skips the close.
        peerConnectionHandler.onTimeout(connectionId, remotePeerId)
        closeDataChannel(connectionId)
    }

    override fun onChannelDisconnect(connectionId: String) {
        try {
            peerConnectionHandler.onDisconnect(connectionId)
            closeDataChannel(connectionId)
        } catch (e: Exception) {
            errorAggregator.error(e)
        }
    }

    override fun onChannelFailure(connectionId: String, remotePeerId: String) {
        try {
            peerConnectionHandler.onConnectionFailure(connectionId, remotePeerId)
            closeDataChannel(connectionId)
        } catch (e: Exception) {
            errorAggregator.error(e)
        }
    }

    /**
     * Removing first makes later lookups miss the channel at once, and repeated calls become
     * no-ops because remove returns null. The close itself runs asynchronously.
     */
    fun closeDataChannel(connectionId: String) {
        dataChannelPool.remove(connectionId)?.let {
            GlobalScope.launch(context + supervisor) { it.close() }
        }
    }

    override fun close() {
        try {
            // Cancelling first stops pending offer handling and asynchronous closes; the remaining
            // channels are then closed synchronously, and the factory is disposed last.
            supervisor.cancel()

            signalingConnection?.close()
            dataChannelPool.values.forEach {
                it.close()
            }
            dataChannelPool.clear()
            peerConnectionFactory.dispose()
        } catch (e: Exception) {
            errorAggregator.error(e)
        }
    }

    /**
     * Returns the same buffer with only its position reset, so each channel sends the data from
     * the start.
     */
    private fun reset(buffer: DataChannel.Buffer): DataChannel.Buffer {
        return buffer.also { it.data.position(0) }
    }
}
