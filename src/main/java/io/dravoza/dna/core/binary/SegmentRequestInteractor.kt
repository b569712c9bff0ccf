/*
 * Passes the outcome of a segment request, reported from JavaScript, to the callback registered
 * under that request id. onSucceed fetches the binary data by id and removes it from the store
 * when recyclable. It then resumes and removes the callback and reports bytes and duration to the
 * optional transfer listener. onFailureV2 resumes the callback with the error code and no data.
 * Both block the bridge thread through runBlocking, and exceptions go to the error aggregator.
 */
package io.dravoza.dna.core.binary

import android.webkit.JavascriptInterface

import io.dravoza.dna.core.binary.store.BinaryDataStore
import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.error.ErrorAggregator
import io.dravoza.dna.core.http.bandwidth.TransferListener
import io.dravoza.dna.core.js.PanamaInteractor

import kotlinx.coroutines.runBlocking

@DnaBean
internal class SegmentRequestInteractor(
    private val binaryDataStore: BinaryDataStore,
    private val segmentCallBackStore: SegmentCallBackStore,
    private val errorAggregator: ErrorAggregator
) : PanamaInteractor {

    var transferListener: TransferListener? = null

    override fun name(): String = "SegmentProxyRequestInteractor"

    @JavascriptInterface
    fun onSucceed(proxyRequestId: String,
                  binaryDataId: String,
                  recyclable: Boolean,
                  totalDurationMs: Long,
                  totalBytesTransferred: Long) {
        runBlocking {
            try {
                val data = if (!recyclable) binaryDataStore.get(binaryDataId) else
                    binaryDataStore.getAndRemove(binaryDataId)  //recycle the buffer
                // Removing the callback means a repeated or late call for the same id finds null
                // and resumes nothing.
                val callBack = segmentCallBackStore.getAndRemove(proxyRequestId)
                callBack?.resume(binaryData = data)
            } catch (e: Exception) {
                errorAggregator.error(e)
                // If lookup or resume failed, the transfer listener is not notified for this
                // request.
                return@runBlocking
            }
            try {
                transferListener?.onTransferEnd(totalBytesTransferred, totalDurationMs)
            } catch (e: java.lang.Exception) {
                errorAggregator.error(e)
            }
        }
    }

    @JavascriptInterface
    fun onFailureV2(proxyRequestId: String, code: Int, reason: String) {
        runBlocking {
            try {
                val callBack = segmentCallBackStore.getAndRemove(proxyRequestId)
                callBack?.resume(code, null)
            } catch (e: Exception) {
                errorAggregator.error(e)
            }
        }
    }

}
