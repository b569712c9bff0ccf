/*
 * Proxy response that streams the chunks of a BinaryData to the output, with its length taken from
 * the data's size, or zero when there is no data.
 */
package io.dravoza.dna.core.proxy.server

import io.dravoza.dna.core.binary.store.BinaryData
import io.dravoza.dna.core.utils.chunkCapacity

import java.io.OutputStream

internal class SegmentProxyResponse(
        private val binaryData: BinaryData?,
        code: Int,
        mimeType: String?
): ProxyResponse(code, binaryData?.size ?: 0L, mimeType) {

    override fun sendBody(outputStream: OutputStream) {
        binaryData?.chunks?.let { chunks ->
            val byteArray = ByteArray(chunks.chunkCapacity())
            chunks.forEach { buffer ->
                buffer?.asReadOnlyBuffer()?.apply {
                    // Copying from a read-only duplicate rewound to zero leaves the original
                    // buffer's position untouched, so the same chunks can be written again.
                    rewind()
                    get(byteArray, 0, limit())
                    outputStream.write(byteArray, 0, limit())
                }
            }
        }
    }

}
