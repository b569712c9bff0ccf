/*
 * Builds a JavaScript call on the `Panama` object for each peer-connection event and passes it to
 * CallExecutor. Each method opens the call, adds its arguments through helpers that either quote
 * them or append them as bare values, and closes it with ");". Connection open, timeout and
 * failure all call the same signalingDidComplete function and differ only in the first quoted
 * status string. onOfferReceived is the only method that suspends and reads back a result.
 */
package io.dravoza.dna.core.peer

import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.js.CallExecutor
import io.dravoza.dna.core.utils.appendQuoted
import io.dravoza.dna.core.utils.appendQuotedWithComma
import io.dravoza.dna.core.utils.appendWithComma
import io.dravoza.dna.core.utils.encodeAndAppend
import java.nio.CharBuffer

@DnaBean
internal class PeerConnectionHandler(private val callExecutor: CallExecutor) {

    fun onBufferAmountLow(connectionId: String) = callExecutor.execute(buildString {
        append("Panama.peerConnectionOnBufferAmountLow(")
        appendQuoted(connectionId)
        append(");")
    })

    /**
     * The connection id is quoted as a string literal, while the message goes through
     * encodeAndAppend, so the two arguments are appended differently.
     */
    fun onMessageReceive(connectionId: String, message: CharBuffer) = callExecutor.execute(buildString {
        append("Panama.peerConnectionReceivedMessage(")
        appendQuotedWithComma(connectionId)
        encodeAndAppend(message)
        append(");")
    })

    fun onDataReceive(
        connectionId: String,
        binaryDataId: String,
        requestId: Short,
        chunkIndex: Short,
        metaDataLength: Int,
        dataLength: Int
    ) = callExecutor.execute(buildString {
        append("Panama.peerConnectionReceivedData(")
        appendQuotedWithComma(connectionId)
        appendQuotedWithComma(binaryDataId)
        // The Short and Int arguments go through appendWithComma rather than the quoting helpers
        // used for the ids.
        appendWithComma(requestId)
        appendWithComma(chunkIndex)
        appendWithComma(metaDataLength)
        // The last argument is appended without a trailing comma because the closing parenthesis
        // follows it.
        append(dataLength)
        append(");")
    })

    fun onDisconnect(connectionId: String) = callExecutor.execute(buildString {
        append("Panama.peerConnectionDisconnected(")
        appendQuoted(connectionId)
        append(");")
    })

    fun onConnectionOpen(connectionId: String, remotePeerId: String) =
        callExecutor.execute(buildString {
            append("Panama.signalingDidComplete(")
            appendQuotedWithComma("success")
            appendQuotedWithComma(connectionId)
            appendQuoted(remotePeerId)
            append(");")
        })

    /**
     * Kotlin's toBoolean is true only for "true" in any letter case, so a result such as "1"
     * counts as refusal.
     */
    suspend fun onOfferReceived(remotePeerId: String) =
        (callExecutor.executeString(buildString {
            append("Panama.peerConnectionOffered(")
            appendQuoted(remotePeerId)
            append(");")
        }) ?: "false").toBoolean()

    fun onTimeout(connectionId: String, remotePeerId: String) =
        callExecutor.execute(buildString {
            append("Panama.signalingDidComplete(")
            appendQuotedWithComma("timeout")
            appendQuotedWithComma(connectionId)
            appendQuoted(remotePeerId)
            append(");")
        })

    fun onConnectionFailure(connectionId: String, remotePeerId: String) =
        callExecutor.execute(buildString {
            append("Panama.signalingDidComplete(")
            appendQuotedWithComma("declined")
            appendQuotedWithComma(connectionId)
            appendQuoted(remotePeerId)
            append(");")
        })
}
