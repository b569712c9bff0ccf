/*
 * Checks the byte layout that encode writes into a DataChannel.Buffer. 0x0102 goes out as 2, 1 and
 * 0x0304 as 4, 3, each low byte first, followed by the chunk bytes 9, 8, 7 unchanged.
 */
package io.dravoza.dna.core.peer

import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.webrtc.DataChannel
import java.nio.ByteBuffer

@RunWith(RobolectricTestRunner::class)
class ChunkEncoderTest {

    @Test
    fun headerIsTwoLittleEndianShortsBeforeTheChunk() {
        val chunk = ByteBuffer.wrap(byteArrayOf(9, 8, 7))
        val sent = DataChannel.Buffer(ByteBuffer.allocate(METADATA_SIZE + 3), true)
                .encode(0x0102, 0x0304, chunk) { it.data }

        assertArrayEquals(byteArrayOf(2, 1, 4, 3, 9, 8, 7), ByteArray(sent.remaining()).also { sent.get(it) })
    }
}
