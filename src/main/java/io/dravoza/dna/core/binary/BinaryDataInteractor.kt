/*
 * Exposes allocating, merging and clearing of BinaryDataStore entries to JavaScript through
 * @JavascriptInterface methods, with buffers identified by string ids. Each method catches any
 * exception, reports it to ErrorAggregator and returns normally, so errors never propagate to the
 * JavaScript caller.
 */
package io.dravoza.dna.core.binary

import android.webkit.JavascriptInterface
import io.dravoza.dna.core.binary.store.BinaryDataStore
import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.error.ErrorAggregator
import io.dravoza.dna.core.js.PanamaInteractor

@DnaBean
internal class BinaryDataInteractor(
    private val binaryDataStore: BinaryDataStore,
    private val errorAggregator: ErrorAggregator
) : PanamaInteractor {
    @JavascriptInterface
    fun allocate(size: Int): String {
        // On failure the caller gets the string "-1" instead of an id, so JavaScript must check
        // for it before using the result.
        return try {
            binaryDataStore.allocate(size)
        } catch (e: Exception) {
            errorAggregator.error(e)
            "-1"
        }
    }

    @JavascriptInterface
    fun mergeBinaryData(binaryDataIdSrc: String, binaryDataIdDest: String, offset: Int) {
        try {
            binaryDataStore.merge(binaryDataIdSrc, binaryDataIdDest, offset)
        } catch (e: Exception) {
            errorAggregator.error(e)
        }
    }

    @JavascriptInterface
    fun clearBinaryData(binaryDataId: String) {
        try {
            binaryDataStore.recycle(binaryDataId)
        } catch (e: Exception) {
            errorAggregator.error(e)
        }
    }

    override fun name() = "SegmentInteractor"
}
