/*
 * Builds signaling connections for a peer. openConnection makes a WebSocket URL from the backend
 * URL, the availability zone held in the coroutine context and the signaling path, then passes it
 * with the shared socket factory, handler, serializer, error aggregator, retry delay sequence and
 * context to a new SignalingConnection.
 */
package io.dravoza.dna.core.peer.signaling

import io.dravoza.dna.core.context.DnaCoroutineContext
import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.error.ErrorAggregator
import io.dravoza.dna.core.utils.clearPathSegments
import okhttp3.HttpUrl
import okhttp3.WebSocket
import kotlin.coroutines.CoroutineContext
import kotlin.sequences.Sequence

@DnaBean
internal class SignalingConnectionFactory(
    private val webSocketFactory: WebSocket.Factory,
    private val signalingHandler: SignalingHandler,
    private val errorAggregator: ErrorAggregator,
    private val messageSerializer: MessageSerializer,
    private val delaySequence: Sequence<Long>,
    private val context: CoroutineContext,
    private val backendUrl: HttpUrl,
    signalingPath: String
) {

    /**
     * The added slash makes addEncodedPathSegments end the URL path with an empty segment, so the
     * path ends in '/' before the query.
     */
    private val signalingPath = signalingPath.clearPathSegments() + "/"

    fun openConnection(
        signalingListener: SignalingListener,
        peerId: String
    ): SignalingConnection {
        val url: HttpUrl = buildSignalingUrl(peerId)
        return SignalingConnection(
            webSocketFactory,
            signalingHandler,
            messageSerializer,
            errorAggregator,
            signalingListener,
            context,
            delaySequence,
            url,
            peerId
        )
    }

    private fun buildSignalingUrl(peerId: String): HttpUrl {
        // The context must hold a DnaCoroutineContext; without one, the !! throws when a
        // connection is opened.
        val dnaContext = context[DnaCoroutineContext]!!
        val availabilityZone = dnaContext.availabilityZone.clearPathSegments()
        // The zone segments come first, then the signaling path, then peerId as an already-encoded
        // id query value.
        return backendUrl.newBuilder()
            .addEncodedPathSegments(availabilityZone)
            .addEncodedPathSegments(signalingPath)
            .addEncodedQueryParameter("id", peerId)
            .build()
    }
}
