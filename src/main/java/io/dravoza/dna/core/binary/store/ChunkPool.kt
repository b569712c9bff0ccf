package io.dravoza.dna.core.binary.store

import io.dravoza.dna.core.analytics.AnalyticsReporter
import io.dravoza.dna.core.utils.getOrInsertJSONObject
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReferenceArray
import kotlin.math.ceil
import org.json.JSONObject

/**
 * The slot table holds at least capacity times this, rounded to a power of two.
 */
internal const val MULTIPLIER = 4

/**
 * Multiplier used by the Fibonacci hashing in tryPush.
 */
internal const val MAGIC = 0x9e3779b9.toInt()

internal const val PROBE_COUNT = 8

/**
 * The {@code ChunkPool} holds free {@link ByteBuffer} that can be
 * reused. It is built using an <B>Atomic IntArray Stack</B>.
 *
 * @param capacity     The capacity of this stack
 * @param chunkSize    The byte capacity of the held buffers
 */
internal abstract class ChunkPool(
    val capacity: Int,
    val chunkSize: Int
) : AnalyticsReporter {

    private val reclaimedCount = AtomicInteger(0)
    private val failedReclaimedCount = AtomicInteger(0)

    /**
     * For capacity 10: 39 rounds down to 32, and doubling gives 64. Slots run 1..64, and 0 means
     * "none".
     */
    private val maxIndex: Int = Integer.highestOneBit(capacity * MULTIPLIER - 1) * 2
    /**
     * For maxIndex 64: 25 + 1 = 26. Shifting right by 26 keeps 6 bits (0..63), and the +1 makes
     * that 1..64.
     */
    private val shift: Int = Integer.numberOfLeadingZeros(maxIndex) + 1

    // Concurrent Array for ByteBuffers
    private val instances: AtomicReferenceArray<ByteBuffer?> = AtomicReferenceArray(maxIndex + 1)

    // Linked List storing IndexStack
    private val next = IntArray(maxIndex + 1)

    // The index on the stack Top
    @Volatile
    private var top: AtomicLong = AtomicLong(0)

    fun allocate(size: Int): Array<ByteBuffer?> {
        // Returns only empty slots. For example, size 1000 with chunkSize 256 gives ceil(3.9) = 4
        // null slots.
        return arrayOfNulls(ceil(size / chunkSize.toDouble()).toInt())
    }

    fun borrow(): ByteBuffer {
        return tryPop()?.clearInstance() ?: produceInstance()
    }

    fun recycle(chunk: ByteBuffer) {
        tryPush(chunk)
    }

    fun recycle(chunks: Array<ByteBuffer?>) {
        chunks.mapNotNull { it?.let(this::recycle) } // Recycle each buffer
        // Clearing the slots stops the same buffers from being recycled twice through this array.
        chunks.indices.forEach { chunks[it] = null } // Reset array
    }

    /**
     * Creates a new instance when none can be reused
     */
    protected abstract fun produceInstance(): ByteBuffer

    override fun appendStatsAnalytics(statsPayload: JSONObject) {
        statsPayload.getOrInsertJSONObject("native", "binaryData").apply {
            put("chunkFailedRecycledCount", failedReclaimedCount.getAndSet(0))
            put("chunkRecycledCount", reclaimedCount.getAndSet(0))
        }
    }


    /**
     * The Buffer cast keeps the call on Buffer.clear() on older runtimes. Position and limit are
     * reset, but the bytes are not.
     */
    private fun ByteBuffer.clearInstance() = apply { (this as Buffer).clear() }

    /**
     * Uses Fibonacci hashing to pick a slot for the instance
     **/
    private fun tryPush(instance: ByteBuffer): Boolean {
        // Hashing to get a hopefully unique index
        var index = ((System.identityHashCode(instance) * MAGIC).ushr(shift)) + 1

        // Probes go downward and wrap from 1 to maxIndex. If all of them are taken, the buffer is
        // not pooled.
        repeat(PROBE_COUNT) {
            if (instances.compareAndSet(index, null, instance)) {
                reclaimedCount.getAndIncrement()
                pushTop(index) // Add it to the IndexStack
                return true
            }
            // If the place have been taken, retry on the next one
            if (--index == 0) index = maxIndex
        }

        failedReclaimedCount.getAndIncrement()
        return false
    }

    private fun tryPop(): ByteBuffer? =
        popTop().takeIf { it != 0 }?.let { instances.getAndSet(it, null) }

    private fun pushTop(index: Int) {
        require(index > 0) { "index should be positive" }
        while (true) {
            val oldPair = top.get()
            // The high 32 bits hold a counter that changes on every push and pop. The low 32 bits
            // hold the top slot index.
            val count: Long = oldPair shr 32 and 0xffffffffL
            next[index] = (oldPair and 0xffffffffL).toInt()
            val newPair = (count + 1 shl 32) or index.toLong()
            if (top.compareAndSet(oldPair, newPair)) break
        }
    }

    private fun popTop(): Int {
        while (true) {
            val oldPair = top.get()
            if (oldPair == 0L) {
                // Stack is Empty
                return 0
            }
            val count: Long = (oldPair shr 32 and 0xffffffffL) + 1
            val topIndex = (oldPair and 0xffffffffL).toInt()
            // Index 0 ends the chain, because the first push links to the initial low bits of 0.
            if (topIndex == 0) {
                return 0
            }
            val newPair = (count shl 32) or next[topIndex].toLong()
            if (top.compareAndSet(oldPair, newPair)) {
                return topIndex
            }
        }
    }
}
