/*
 * Holds one segment request until it is finished by resume, override or cancel, while execute
 * polls every 10 ms for the status to leave PENDING and then builds the response. A mutex guards
 * status, code and data, so only the first finishing call takes effect and later ones are ignored.
 * Cancel also aborts the handler's fetch and removes the request's callback entry.
 */
package io.dravoza.dna.core.binary

import io.dravoza.dna.core.binary.store.BinaryData
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class SegmentCall(
    private val segmentCallBackStore: SegmentCallBackStore,
    private val segmentHandler: SegmentHandler,
    val segmentRequest: SegmentRequest
) {

    /**
     * Stays null unless resume supplies data, so an overridden call returns code 409 with no data.
     */
    private var binaryData: BinaryData? = null
    private val lock = Mutex()
    /**
     * Volatile because execute reads status outside the lock while polling.
     */
    @Volatile
    private var status = Status.PENDING
    /**
     * Starts at 200, so a response built while still pending carries 200 and null data.
     */
    private var code = 200

    suspend fun resume(responseCode: Int = 200, binaryData: BinaryData?) {
        lock.withLock {
            if (status.isPending()) {
                status = Status.COMPLETED
                this.binaryData = binaryData
                code = responseCode
            }
        }
    }

    suspend fun execute(): SegmentResponse {

        // Polls until the call leaves the pending state or the caller is no longer active
        while (coroutineContext.isActive && status == Status.PENDING) {
            delay(10)
        }

        // Read under the lock, so status, code and data are all those of one resume, override or
        // cancel.
        return lock.withLock {
            // Reached while PENDING only when the caller stopped being active, which still yields
            // a response rather than an exception.
            if (status != Status.CANCELLED) {
                SegmentResponse(segmentRequest, code, binaryData)
            } else {
                throw SegmentRequestCancellationException("[SEGMENT] Request cancelled ${segmentRequest.url} $code")
            }
        }

    }

    suspend fun override() {
        lock.withLock {
            if (status.isPending()) {
                status = Status.OVERRIDDEN
                code = 409
            }
        }
    }

    suspend fun cancel() {
        lock.withLock {
            if (status.isPending()) {
                // Done under the lock, so a concurrent resume cannot complete the call between the
                // abort and the status change.
                segmentHandler.abortGetSegment(segmentRequest)
                segmentCallBackStore.getAndRemove(segmentRequest.id)
                status = Status.CANCELLED
                code = CLIENT_CLOSED_REQUEST
            }
        }
    }

    // Runs block on the response, cancelling the call when the waiting coroutine is cancelled
    private suspend inline fun <T> executeCancellably(
        crossinline block: suspend (SegmentResponse) -> T

    ): T =
        suspendCancellableCoroutine { continuation ->

            continuation.invokeOnCancellation { runBlocking { cancel() } }

            continuation.resume(runBlocking { block(execute()) })
        }

    companion object {
        const val NO_RESPONSE = 644
        const val CLIENT_CLOSED_REQUEST = 699
    }
}
