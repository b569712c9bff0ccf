/*
 * Frames data channel chunks as a 4-byte little-endian header, requestId then chunkIndex, followed
 * by the payload. encode writes that frame into a reused buffer, and decode reads the header
 * before handing the rest to block. Both sides depend on the same layout and byte order.
 */
package io.dravoza.dna.core.peer

import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder

import org.webrtc.DataChannel

internal const val METADATA_SIZE = 4 /* requestId: Short + chunkIndex: Short */

/**
 * A buffer shorter than 4 bytes, or any exception thrown by block, is rethrown as
 * ChunkDecodingException with the buffer's positions.
 */
internal inline fun ByteBuffer.decode(block: (requestId: Short, chunkIndex: Short, preparedBuffer: ByteBuffer) -> Unit) {
    try {
        this.order(ByteOrder.LITTLE_ENDIAN)

        val requestId = this.short
        val chunkIndex = this.short

        block(requestId, chunkIndex, this)
    } catch (e: Exception) {
        throw ChunkDecodingException("WebRtc chunk decoding exception.", "WebRTC Buffer => capacity:${capacity()} position:${position()} remaining:${remaining()} \n", e)
    }
}

internal inline fun <T> DataChannel.Buffer.encode(requestId: Short, chunkIndex: Short, chunk: ByteBuffer, block: (DataChannel.Buffer) -> T): T {
    // The rewound read-only copy sends the whole chunk and leaves the caller's position alone; a
    // 100-byte chunk becomes a 104-byte frame.
    val dupChunkBuffer = chunk.asReadOnlyBuffer()
    (dupChunkBuffer as Buffer).rewind()

    (this.data as Buffer).clear()
    this.data.order(ByteOrder.LITTLE_ENDIAN).putShort(requestId).putShort(chunkIndex).put(dupChunkBuffer)
    (this.data as Buffer).flip()

    return block(this)
}
