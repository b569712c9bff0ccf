/*
 * Turns offer and answer data into framed binary signaling messages and parses incoming ones back
 * into RawMessage values. Both send paths fill a SignalingMessages.ConnectionMessage builder, pass
 * any session description through SdpEncoder, and prefix the encoded message with the remote peer
 * id. Deserialize parses the bytes it receives directly as a ConnectionMessage, with no peer id
 * prefix, and decodes the SDP according to the message type.
 */
package io.dravoza.dna.core.peer.signaling

import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.schemas.SignalingMessages
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import okio.ByteString

@DnaBean
internal class MessageSerializer(private val sdpEncoder: SdpEncoder) {

    fun serializeAnswer(
        remotePeerId: String,
        senderId: String,
        connectionId: String,
        accepted: Boolean,
        sessionDescription: String?
    ): ByteString {
        val answerMessage = buildSignalingMessage {
            type = SignalingMessages.ConnectionMessage.Type.ANSWER
            this.accepted = accepted
            this.senderId = senderId
            this.connectionId = connectionId

            // The sdp field is set only when a description is given; a null leaves it unset in the
            // answer.
            sessionDescription?.let { sdp = sdpEncoder.encode(it) }
        }

        return serializeMessage(remotePeerId, answerMessage)
    }

    fun serializeOffer(
        remotePeerId: String,
        senderId: String,
        connectionId: String,
        sessionDescription: String
    ): ByteString {
        val offerMessage = buildSignalingMessage {
            type = SignalingMessages.ConnectionMessage.Type.OFFER
            this.senderId = senderId
            this.connectionId = connectionId
            sdp = sdpEncoder.encode(sessionDescription)
        }

        return serializeMessage(remotePeerId, offerMessage)

    }

    fun deserialize(encodedMessage: ByteString): RawMessage {
        val message = SignalingMessages.ConnectionMessage.parseFrom(encodedMessage.toByteArray())
        // Decoding takes the message type as well as the sdp field.
        val sdp = sdpEncoder.decode(message.type, message.sdp)

        return RawMessage(
            message.type,
            message.senderId,
            message.connectionId,
            sdp,
            message.accepted
        )
    }

    // Frame layout: UTF-8 remote peer id, a zero byte separator, then the encoded message.
    private fun serializeMessage(remotePeerId: String, message: SignalingMessages.ConnectionMessage): ByteString {

        val byteArray = message.toByteArray()
        val peerIdBytes = remotePeerId.toByteArray(StandardCharsets.UTF_8)
        // One extra byte is reserved for the zero separator; for example, a 2-byte peer id and a
        // 10-byte message give a 13-byte buffer.
        val byteBuffer = ByteBuffer.allocate(peerIdBytes.size + byteArray.size + 1)

        byteBuffer.put(peerIdBytes)
        byteBuffer.put(0)

        byteBuffer.put(byteArray)
        // Rewinding moves the position back to 0 so ByteString.of reads the whole frame; without
        // it no bytes would remain.
        byteBuffer.rewind()

        return ByteString.of(byteBuffer)
    }

    private fun buildSignalingMessage(
        block: SignalingMessages.ConnectionMessage.Builder.() -> Unit
    ): SignalingMessages.ConnectionMessage {
        // The caller's block sets the fields on a fresh builder before the message is built.
        return SignalingMessages.ConnectionMessage.newBuilder().apply(block).build()
    }
}
