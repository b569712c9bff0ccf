/*
 * Reads and writes unsigned 16- and 8-bit values by masking, so a stored short of -1 reads back as
 * 65535.
 */
package io.dravoza.dna.core.utils

import java.nio.ByteBuffer

inline fun ByteBuffer.unsignedShort():Int{
    return getShort().toInt() and 0xFFFF
}

inline fun ByteBuffer.putUnsignedShort(value: Int):ByteBuffer{
    return putShort((value and 0xFFFF).toShort())
}

inline fun ByteBuffer.unsignedByte():Int{
    return get().toInt() and 0xFF
}

inline fun ByteBuffer.putUnsignedByte(value: Int): ByteBuffer {
    return put((value and 0xFF).toByte())
}
