/*
 * Builds script call strings for segment requests and hands them to the call executor: one starts
 * a fetch with id, URL and headers, the other aborts by id.
 */
package io.dravoza.dna.core.binary

import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.js.CallExecutor
import io.dravoza.dna.core.utils.encodeAndAppend
import io.dravoza.dna.core.utils.encodeAndAppendWithComma

import org.json.JSONObject

@DnaBean
internal class SegmentHandler(private var callExecutor: CallExecutor) {

    fun executeGetSegment(segmentRequest: SegmentRequest) {
        // The header map is serialized to a JSON object string, so it is passed as one argument.
        val headers = JSONObject(segmentRequest.headers).toString()
        val url = segmentRequest.url.toString()
        callExecutor.execute(
                buildString {
                    append("Panama.getSegmentV2(")
                    // The abort call sends this same id, so both calls refer to one request.
                    encodeAndAppendWithComma(segmentRequest.id)
                    encodeAndAppendWithComma(url)
                    encodeAndAppend(headers)
                    append(");")
                }
        )
    }

    fun abortGetSegment(segmentRequest: SegmentRequest) {
        callExecutor.execute(
                buildString {
                    append("Panama.abortGetSegment(")
                    encodeAndAppend(segmentRequest.id)
                    append(");")
                }
        )
    }
}
