/*
 * Helpers for arrays of equal-sized buffers where null marks an empty slot, used to copy chunk
 * contents out or move chunks into another array at a byte offset.
 */
package io.dravoza.dna.core.utils

import java.nio.ByteBuffer

fun Array<ByteBuffer?>.chunkCapacity() = firstOrNull { it != null }?.capacity() ?: 0

inline fun Array<ByteBuffer?>.copy(block: (ByteArray, Int) -> Unit){
    // One scratch array is reused for every chunk, so the block must use its contents before the
    // next call.
    val buffer = ByteArray(chunkCapacity())
    forEach {
        it?.asReadOnlyBuffer()?.let {
            it.rewind()
            it.get(buffer, 0, it.limit())
            block(buffer, it.limit())
        }
    }
}

inline fun Array<ByteBuffer?>.moveInto(chunkArray: Array<ByteBuffer?>, offset: Int, block: (ByteBuffer) -> Unit) {
    // Byte offset converted to a chunk index in the target array
    val chunkOffset = offset / chunkCapacity()
    forEachIndexed { i, value ->
        val index = i + chunkOffset
        if (value != null) {
            // With 4096-byte chunks and offset 8192, source chunk 0 goes to slot 2, and any chunk
            // already there is passed to the block first.
            chunkArray[index]?.let(block)
            chunkArray[index] = value
        }
    }
}
