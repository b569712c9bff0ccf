/*
 * Turns tracker events into Panama JavaScript call strings and hands each to the injected
 * CallExecutor; response bodies go through encodeAndAppend, while Int lengths are interpolated
 * directly.
 */
package io.dravoza.dna.core.tracker

import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.js.CallExecutor
import io.dravoza.dna.core.utils.encodeAndAppend

@DnaBean
internal class TrackerHandler(private val callExecutor: CallExecutor) {

    fun connectionCreated(responseBody: String) =
        callExecutor.execute(StringBuilder().apply {
            append("Panama.trackerConnectionCreated(")
            // Unlike the Int arguments below, the body goes through encodeAndAppend rather than
            // plain append before the closing parenthesis.
            encodeAndAppend(responseBody)
            append(");")
        }.toString())

    fun askPeerSuccess(responseBody: String) =
        callExecutor.execute(StringBuilder().apply {
            append("Panama.trackerAskPeerResponse(")
            encodeAndAppend(responseBody)
            append(");")
        }.toString())

    fun askPeerFailure() = callExecutor.execute("Panama.trackerAskPeerFailure();")

    /**
     * An Int renders only as digits with an optional minus sign, so direct interpolation needs no
     * encoding.
     */
    fun connectionAttempt(requestLength: Int) =
        callExecutor.execute("Panama.trackerConnectionAttempt($requestLength);")

    fun requestAttempt(requestLength: Int) =
        callExecutor.execute("Panama.trackerRequestAttempt($requestLength);")

    fun requestFailure() =
        callExecutor.execute("Panama.trackerRequestFailure();")
}
