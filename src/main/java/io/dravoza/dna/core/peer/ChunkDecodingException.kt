package io.dravoza.dna.core.peer

import io.dravoza.dna.core.error.DnaException

/**
 * Thrown when a received chunk cannot be split into its header fields and payload.
 */
class ChunkDecodingException(
        title: String,
        details: String?,
        throwable: Exception?
) : DnaException(title, details, throwable)
