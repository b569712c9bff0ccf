package io.dravoza.dna.core.binary.store

import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicLong

/**
 * Default ids come from a process-wide counter starting at 0, so the first one is "1".
 */
data class BinaryData(
    val id: String = idCounter.incrementAndGet().toString(),
    val chunks: Array<ByteBuffer?>,
    val size: Int
) {
    // Equality ignores the chunks, only id and size are compared
    override fun equals(other: Any?): Boolean {
        // Chunks are left out because arrays compare by reference. The hash uses the same two
        // fields.
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BinaryData

        if (id != other.id) return false
        return size == other.size
    }

    override fun hashCode(): Int {
        return id.hashCode() * 31 + size
    }

    companion object {
        /**
         * Shared by all instances. Only ids left to the default come from it.
         */
        private val idCounter = AtomicLong(0)
    }
}
