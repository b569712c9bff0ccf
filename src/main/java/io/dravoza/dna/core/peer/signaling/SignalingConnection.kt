/*
 * Keeps one WebSocket to the signaling server open, sends offers and answers through it, and
 * dispatches received binary messages to the listener. The current socket lives in an atomic
 * reference: failure and closing callbacks clear it, and sends return false while it is empty.
 * After each failure a coroutine under a shared supervisor waits for the next delay from the
 * backoff sequence and opens a new socket. A successful open restarts the delays, and close()
 * cancels pending reconnects.
 */
package io.dravoza.dna.core.peer.signaling

import io.dravoza.dna.core.error.ErrorAggregator
import io.dravoza.dna.schemas.SignalingMessages
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

internal class SignalingConnection(
    private var webSocketFactory: WebSocket.Factory,
    private val signalingHandler: SignalingHandler,
    private val messageSerializer: MessageSerializer,
    private val errorAggregator: ErrorAggregator,
    private val signalingListener: SignalingListener,
    private val context: CoroutineContext,
    private val delaySequence: Sequence<Long>,
    private val signalingUrl: HttpUrl,
    private val peerId: String): WebSocketListener(), AutoCloseable {

    /**
     * Parent job for reconnect coroutines, so close() can cancel them in one step.
     */
    private val supervisor = SupervisorJob()

    /**
     * Each failure takes the next delay; onOpen restarts the sequence from its first value.
     */
    private var exponentialBackoff = delaySequence.iterator()

    private var webSocketRef = AtomicReference<WebSocket?>()

    init {
        // Connects at construction; any previous socket returned by getAndSet is cancelled.
        webSocketRef.getAndSet(
            webSocketFactory.newWebSocket(Request.Builder().url(signalingUrl).build(), this))?.cancel()
    }

    fun sendAnswer(senderId: String, connectionId:String, accepted: Boolean, sessionDescription: String?) : Boolean {
        val socket = webSocketRef.get()
        return if (socket != null)
            // The answer is addressed to the offer's sender, with this peer's id as the sender
            // field.
            socket.send(messageSerializer.serializeAnswer(senderId, peerId, connectionId, accepted, sessionDescription))
        else false
    }

    fun sendOffer(remotePeerId: String, connectionId: String, sessionDescription: String) : Boolean {
        val socket = webSocketRef.get()
        return if (socket != null)
            socket.send(messageSerializer.serializeOffer(remotePeerId, peerId, connectionId, sessionDescription))
        else false
    }

    @Synchronized
    override fun close() {
        supervisor.cancel()
        // Clearing the reference makes later sends return false; 1000 is the WebSocket
        // normal-closure code.
        webSocketRef.getAndSet(null)?.close(1000, "bye")
    }

    override fun onOpen(webSocket: WebSocket, response: Response?) {
        signalingHandler.onConnect()
        // A successful connection resets the backoff so the next failure waits the shortest delay
        // again.
        exponentialBackoff = delaySequence.iterator()
    }

    /**
     * Text frames are ignored; only binary frames carry signaling messages.
     */
    override fun onMessage(webSocket: WebSocket, text: String?) {
    }

    override fun onMessage(webSocket: WebSocket, bytes: ByteString?) {
        try {
            // Null or empty frames are skipped.
            if (bytes != null && bytes.size() > 0) {
                val deserializedMessage = messageSerializer.deserialize(bytes)

                // Any type other than OFFER is handled as an answer.
                if (deserializedMessage.type == SignalingMessages.ConnectionMessage.Type.OFFER)
                    signalingListener.onOfferReceived(deserializedMessage.senderId, deserializedMessage.connectionId, deserializedMessage.sdp)
                else
                    signalingListener.onAnswerReceived(deserializedMessage.senderId, deserializedMessage.connectionId, deserializedMessage.accepted, deserializedMessage.sdp)
            }
        }catch (ex: Exception) {
            // Parse and listener errors are reported to the aggregator instead of escaping the
            // callback.
            errorAggregator.error(ex)
        }
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String?) {
        // The reference is cleared only if it still holds this socket, so a newer reconnected
        // socket is kept.
        webSocketRef.compareAndSet(webSocket, null)
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String?) {
        // Disconnect is reported only on a clean close; onFailure does not call it.
        signalingHandler.onDisconnect()
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable?, response: Response?) {
        webSocketRef.compareAndSet(webSocket, null)

        // Reconnect after the next backoff delay
        GlobalScope.launch(context+supervisor) {
            // With delays 1000, 2000, 4000, the first failure waits 1000 ms, the second 2000 ms,
            // and so on until onOpen resets them.
            delay(exponentialBackoff.next())

            // The new socket replaces the reference; any socket still stored there is cancelled.
            webSocketRef.getAndSet(
                webSocketFactory.newWebSocket(Request.Builder().url(signalingUrl).build(), this@SignalingConnection))?.cancel()
        }
    }
}
