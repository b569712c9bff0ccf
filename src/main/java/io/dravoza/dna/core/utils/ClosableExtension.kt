/*
 * Closeable helpers: one runs a suspending block and closes the receiver if the waiting coroutine
 * is cancelled, and the other closes a nullable resource, logging failures instead of throwing.
 */
package io.dravoza.dna.core.utils

import io.dravoza.dna.core.log.Logger

import java.io.Closeable

import kotlin.coroutines.resume

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine

private suspend fun <T : Closeable, R> T.useCancellably(block: suspend (T) -> R): R {
    return suspendCancellableCoroutine { continuation ->

        continuation.invokeOnCancellation {
            this.close()
        }

        val result = runBlocking {
            block(this@useCancellably)
        }
        continuation.resume(result)
    }
}

fun Closeable?.closeSafely() {
    try {
        // A null receiver does nothing; only Exception subclasses are caught, so Errors still
        // propagate.
        this?.close()
    } catch (e: Exception) {
        Logger.warn(e, "Could not close")
    }
}
