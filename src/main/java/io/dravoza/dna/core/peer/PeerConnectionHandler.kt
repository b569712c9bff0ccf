package io.dravoza.dna.core.peer

import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.js.CallExecutor
import io.dravoza.dna.core.utils.appendEscapeString
import io.dravoza.dna.core.utils.appendEscapeStringWithComma
import io.dravoza.dna.core.utils.appendWithComma
import io.dravoza.dna.core.utils.encodeAndAppend
import java.nio.CharBuffer

/**
 * Turns native peer events into JavaScript calls on the Panama object, each built as a single
 * script string ending in ";" and passed to the call executor.
 */
@DnaBean
internal class PeerConnectionHandler(private val callExecutor: CallExecutor) {

    fun onBufferAmountLow(connectionId: String) = callExecutor.execute(buildString {
        append("Panama.peerConnectionOnBufferAmountLow(")
        appendEscapeString(connectionId)
        append(");")
    })

    /**
     * The connection id is escaped as a string literal, while the message goes through
     * encodeAndAppend, so the two arguments are appended differently.
     */
    fun onMessageReceive(connectionId: String, message: CharBuffer) = callExecutor.execute(buildString {
        append("Panama.peerConnectionReceivedMessage(")
        appendEscapeStringWithComma(connectionId)
        encodeAndAppend(message)
        append(");")
    })

    /**
     * Only sizes and ids are sent to JavaScript; the binary payload itself is not part of the
     * script text.
     */
    fun onDataReceive(
        connectionId: String,
        binaryDataId: String,
        requestId: Short,
        chunkIndex: Short,
        metaDataLength: Int,
        dataLength: Int
    ) = callExecutor.execute(buildString {
        append("Panama.peerConnectionReceivedData(")
        appendEscapeStringWithComma(connectionId)
        appendEscapeStringWithComma(binaryDataId)
        appendWithComma(requestId)
        appendWithComma(chunkIndex)
        appendWithComma(metaDataLength)
        // The last argument takes no trailing comma, so it has to stay last and be appended with
        // plain append.
        append(dataLength)
        append(");")
    })

    fun onDisconnect(connectionId: String) = callExecutor.execute(buildString {
        append("Panama.peerConnectionDisconnected(")
        appendEscapeString(connectionId)
        append(");")
    })

    /**
     * onConnectionOpen, onTimeout and onConnectionFailure all call signalingDidComplete and differ
     * only in the status literal passed first.
     */
    fun onConnectionOpen(connectionId: String, remotePeerId: String) =
        callExecutor.execute(buildString {
            append("Panama.signalingDidComplete(")
            appendEscapeStringWithComma("success")
            appendEscapeStringWithComma(connectionId)
            appendEscapeString(remotePeerId)
            append(");")
        })

    /**
     * A null script result counts as "false", and toBoolean is true only for "true" in any case,
     * so any other result rejects the offer.
     */
    suspend fun onOfferReceived(remotePeerId: String) =
        (callExecutor.executeString(buildString {
            append("Panama.peerConnectionOffered(")
            appendEscapeString(remotePeerId)
            append(");")
        }) ?: "false").toBoolean()

    fun onTimeout(connectionId: String, remotePeerId: String) =
        callExecutor.execute(buildString {
            append("Panama.signalingDidComplete(")
            appendEscapeStringWithComma("timeout")
            appendEscapeStringWithComma(connectionId)
            appendEscapeString(remotePeerId)
            append(");")
        })

    fun onConnectionFailure(connectionId: String, remotePeerId: String) =
        callExecutor.execute(buildString {
            append("Panama.signalingDidComplete(")
            appendEscapeStringWithComma("declined")
            appendEscapeStringWithComma(connectionId)
            appendEscapeString(remotePeerId)
            append(");")
        })
}
