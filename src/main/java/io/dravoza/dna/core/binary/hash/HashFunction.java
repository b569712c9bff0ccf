/*
 * Hashes a sequence of byte chunks into a signed decimal string. Each chunk is copied into one
 * shared array, and its 4-byte aligned prefix is mixed with the 32-bit MurmurHash3 block
 * constants. Leftover bytes are then folded in, followed by the MurmurHash3 finalizer.
 */
package io.dravoza.dna.core.binary.hash;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class HashFunction {
    static final String FAILED_HASH_VALUE = "";

    /**
     * Returns an empty string when the array is null or empty, or when any chunk is null.
     */
    static String computeHash(ByteBuffer[] byteBufferChunks, int seed) {
        if (byteBufferChunks == null || byteBufferChunks.length == 0) {
            return "";
        }
        int tail = 0;
        // The array is sized from the first chunk and reused for every chunk. A later chunk with a
        // larger limit makes get throw.
        byte[] readOnlyBuffer = new byte[byteBufferChunks[0].capacity()];
        int hash = 0;
        // End of the 4-byte aligned part of the last chunk; the tail bytes start here
        int chunkBegin = 0;
        for (ByteBuffer byteBufferChunk : byteBufferChunks) {
            if (byteBufferChunk == null) {
                return "";
            }
            // The read-only view has its own position, so rewinding does not move the caller's
            // buffer.
            ByteBuffer byteBuffer = byteBufferChunk.asReadOnlyBuffer();
            ((Buffer) byteBuffer).rewind();
            byteBuffer.get(readOnlyBuffer, 0, byteBuffer.limit());
            int remainingBytes = byteBuffer.limit();
            // Rounds down to a multiple of four. For example, a limit of 11 gives 8, leaving bytes
            // 8 to 10.
            chunkBegin = remainingBytes & (-4);
            for (int j = 0; j < chunkBegin; j += 4) {
                int k = readOnlyBuffer[j] & 255;
                // Reads little-endian: bytes 01 02 03 04 form the word 0x04030201.
                int k2 = (k | ((readOnlyBuffer[j + 1] & 255) << 8) | ((readOnlyBuffer[j + 2] & 255) << 16) | (readOnlyBuffer[j + 3] << 24)) * (-862048943);
                hash ^= ((k2 >>> 17) | (k2 << 15)) * 461845907;
                hash = (((hash >>> 19) | (hash << 13)) * 5) - 430675100;
            }
        }
        int k3;
        // For example, a seed of 6 gives 2, so the two bytes at chunkBegin are read.
        switch (seed & 3) {
            case 1:
                k3 = ((readOnlyBuffer[chunkBegin] & 255) | tail) * (-862048943);
                hash ^= ((k3 >>> 17) | (k3 << 15)) * 461845907;
                break;
            case 3:
                tail = (readOnlyBuffer[chunkBegin + 2] & 255) << 16;
                // fall through
            case 2:
                tail |= (readOnlyBuffer[chunkBegin + 1] & 255) << 8;
                k3 = ((readOnlyBuffer[chunkBegin] & 255) | tail) * (-862048943);
                hash ^= ((k3 >>> 17) | (k3 << 15)) * 461845907;
                break;
            default:
                break;
        }
        int hash2 = hash ^ seed;
        int hash3 = (hash2 ^ (hash2 >>> 16)) * (-2048144789);
        int hash4 = (hash3 ^ (hash3 >>> 13)) * (-1028477387);
        // The result can be negative, for example "-123".
        return String.valueOf(hash4 ^ (hash4 >>> 16));
    }
}
