package io.dravoza.dna.core.binary

import okhttp3.HttpUrl

internal class SegmentCallFactory(private val segmentCallBackStore: SegmentCallBackStore, private val segmentHandler: SegmentHandler) {

    // A new request is only sent when no call for the same id is pending; otherwise the pending call is overridden.
    suspend fun newCall(url: HttpUrl, headers: Map<String, String>): SegmentCall =
            SegmentRequest(url.hashCode().toString(), url, headers)
                    .run { SegmentCall(segmentCallBackStore, segmentHandler, this) }
                    .apply {
                        // The id is the URL hash, so the same URL maps to one entry; a non-null
                        // previous entry means a request is already in flight.
                        segmentCallBackStore.putOrReplace(this)?.override() ?: segmentHandler.executeGetSegment(segmentRequest)
                    }
}
