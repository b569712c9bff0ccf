package io.dravoza.dna.core.binary.store

import io.dravoza.dna.core.context.bean.DnaBean
import java.nio.ByteBuffer

@DnaBean
internal class HeapChunkPool(
    capacity: Int,
    chunkSize: Int
) : ChunkPool(capacity, chunkSize) {

    override fun produceInstance(): ByteBuffer {
        // Buffers are backed by a Java byte array of chunkSize bytes.
        return ByteBuffer.allocate(chunkSize)
    }
}
