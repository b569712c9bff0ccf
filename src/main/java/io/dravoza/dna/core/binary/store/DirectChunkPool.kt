package io.dravoza.dna.core.binary.store

import io.dravoza.dna.core.context.bean.DnaBean
import java.nio.ByteBuffer

@DnaBean
internal class DirectChunkPool(
    capacity: Int,
    chunkSize: Int
) : ChunkPool(capacity, chunkSize) {

    override fun produceInstance(): ByteBuffer {
        // Buffers are allocated outside the Java heap, each holding chunkSize bytes.
        return ByteBuffer.allocateDirect(chunkSize)
    }
}
