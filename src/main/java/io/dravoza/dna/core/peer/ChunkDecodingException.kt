/*
 * Raised when the header of a received chunk cannot be read.
 */
package io.dravoza.dna.core.peer

import io.dravoza.dna.core.error.DnaException

class ChunkDecodingException(
        error: String,
        message: String?,
        cause: Exception?
) : DnaException(error, message, cause)
