/*
 * Exposes peer-connection operations to JavaScript in a WebView through @JavascriptInterface
 * methods, each forwarding to PeerDataChannelPool. Every method catches any Exception, passes it
 * to ErrorAggregator and then returns normally, so no exception reaches the script. Methods with a
 * result give a fallback value on failure instead.
 */
package io.dravoza.dna.core.peer

import android.webkit.JavascriptInterface
import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.error.ErrorAggregator
import io.dravoza.dna.core.js.PanamaInteractor

@DnaBean
internal class PeerConnectorInteractor(private val peerDataChannelPool: PeerDataChannelPool,
                                       private val errorAggregator: ErrorAggregator) : PanamaInteractor {
    /**
     * A fixed identifier returned as this interactor's name for PanamaInteractor.
     */
    override fun name() = "PeerConnectorInteractor"

    @JavascriptInterface
    fun registerToSignaling(peerId: String, timeout: Int) {
        try {
            peerDataChannelPool.registerToSignaling(peerId, timeout)
        } catch(e: Exception) {
            errorAggregator.error(e)
        }
    }

    @JavascriptInterface
    fun openConnection(remotePeerId: String): Boolean {
        return try {
            peerDataChannelPool.openDataChannel(remotePeerId)
        } catch(e: Exception) {
            errorAggregator.error(e)
            // A failure here returns the same false value as an open attempt that the pool
            // refuses, so the script cannot tell the two apart.
            false
        }
    }

    @JavascriptInterface
    fun broadcastMessage(message: String) {
        try {
            peerDataChannelPool.broadcastMessage(message)
        } catch(e: Exception) {
            errorAggregator.error(e)
        }
    }

    @JavascriptInterface
    fun sendMessage(connectionId: String, message: String) {
        try {
            peerDataChannelPool.sendMessageToPeer(connectionId, message)
        } catch(e: Exception) {
            errorAggregator.error(e)
        }
    }

    @JavascriptInterface
    fun sendData(
        connectionId: String,
        requestId: Short,
        chunkIndex: Short,
        segmentId: String,
        offset: Int,
        size: Int
    ): Boolean {
        return try {
            peerDataChannelPool.sendBinaryDataToPeer(
                connectionId,
                requestId,
                chunkIndex,
                segmentId
            )
        } catch(e: Exception) {
            errorAggregator.error(e)
            // On failure the script gets false, which is the same result as a send the pool did
            // not accept.
            false
        }
    }


    @JavascriptInterface
    fun getBufferedAmount(connectionId: String): Long {
        return try {
            peerDataChannelPool.getBufferedAmount(connectionId)
        } catch(e: Exception) {
            errorAggregator.error(e)
            // On failure the largest possible amount is returned, so the value reads as a full
            // buffer rather than an empty one.
            Long.MAX_VALUE
        }
    }

    @JavascriptInterface
    fun closeConnection(connectionId: String) {
        try {
            // Errors from closing are reported but not passed on, so the script always sees the
            // close return normally.
            peerDataChannelPool.closeDataChannel(connectionId)
        } catch(e: Exception) {
            errorAggregator.error(e)
        }
    }
}
