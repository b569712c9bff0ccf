/*
 * Holds pending segment calls in a concurrent map keyed by request id; each can be taken out once
 * by id, and close drops them all.
 */
package io.dravoza.dna.core.binary

import io.dravoza.dna.core.context.bean.DnaBean

import java.util.concurrent.ConcurrentHashMap

@DnaBean
internal class SegmentCallBackStore : AutoCloseable {

    private val callbackStore = ConcurrentHashMap<String, SegmentCall>()

    /**
     * Returns the call previously stored under the same id, or null when none was pending.
     */
    fun putOrReplace(segmentCall: SegmentCall) = callbackStore.put(segmentCall.segmentRequest.id, segmentCall)
    fun getAndRemove(id: String) = callbackStore.remove(id)

    override fun close() {
        callbackStore.clear()
    }
}
