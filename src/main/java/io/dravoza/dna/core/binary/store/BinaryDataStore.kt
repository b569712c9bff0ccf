package io.dravoza.dna.core.binary.store

import android.util.ArrayMap
import io.dravoza.dna.core.analytics.AnalyticsReporter
import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.utils.chunkCapacity
import io.dravoza.dna.core.utils.getOrInsertJSONObject
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONObject

/**
 * Every method that touches the map holds the instance lock.
 */
@DnaBean
internal class BinaryDataStore(
    private val chunkPool: ChunkPool
) : AnalyticsReporter, AutoCloseable {

    private val store: ArrayMap<String, BinaryData> = ArrayMap()

    private val forceRemoveCounter = AtomicInteger(0)

    /**
     * Size measured in number of entries
     */
    val size: Int
        get() = store.size

    @Synchronized
    fun allocate(size: Int): String {
        val data = BinaryData(
            chunks = chunkPool.allocate(size),
            size = size
        )

        // If an entry already had this id, its chunks go back to the pool.
        store.put(data.id, data)?.let { chunkPool.recycle(it.chunks) }

        return data.id
    }

    @Synchronized
    fun add(binaryData: BinaryData): String {
        store.put(binaryData.id, binaryData)?.let { chunkPool.recycle(it.chunks) }
        return binaryData.id
    }

    @Synchronized
    operator fun get(segmentId: String): BinaryData? = store[segmentId]

    @Synchronized
    fun getAndRemove(segmentId: String): BinaryData? {
        // Counted as a forced removal for stats. The chunks are not recycled here, so the caller
        // now owns them.
        forceRemoveCounter.incrementAndGet()
        return store.remove(segmentId)
    }

    @Synchronized
    fun merge(binaryDataIdSrc: String, binaryDataIdDest: String, offset: Int) {
        // Without this, the entry would be removed and then its chunks recycled as if it had no
        // destination.
        if (binaryDataIdSrc == binaryDataIdDest) {
            return
        }

        store.remove(binaryDataIdSrc)?.let { srcData ->

            store[binaryDataIdDest]?.let { destData ->

                val chunksSrc = srcData.chunks
                val chunksDest = destData.chunks

                // Offset is in bytes. For example, an offset of 8192 with a chunkCapacity() of
                // 4096 puts source chunk 0 into destination slot 2.
                val firstDestIndex = offset / chunksSrc.chunkCapacity()

                chunksSrc.forEachIndexed { index, srcChunk ->
                    // Null holes in the source are skipped
                    if (srcChunk != null) {

                        val destIndex = firstDestIndex + index

                        // A destination chunk being overwritten goes back to the pool.
                        chunksDest[destIndex]?.let { chunkPool.recycle(it) }

                        chunksDest[destIndex] = srcChunk
                    }
                }
            } ?: run {

                // No destination, the source chunks are released
                chunkPool.recycle(srcData.chunks)
            }

        }
    }

    @Synchronized
    fun recycle(binaryDataId: String) {
        store.remove(binaryDataId)?.chunks?.let { chunkPool.recycle(it) }
    }

    @Synchronized
    override fun close() {
        store.clear()
    }

    override fun appendStatsAnalytics(statsPayload: JSONObject) {
        statsPayload.getOrInsertJSONObject("native", "binaryData").apply {
            // Read without the lock, so it is only a sample.
            put("storeSizeSampled", store.size)
            // Reset on each report, so this is a per-interval count.
            put("forceRemoveCount", forceRemoveCounter.getAndSet(0))
        }
    }
}
