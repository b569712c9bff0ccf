/*
 * Receives the byte count and the duration in milliseconds of each finished transfer.
 */
package io.dravoza.dna.core.http.bandwidth

interface TransferListener {
    fun onTransferEnd(bytesTransferred: Long, durationMs: Long)
}
