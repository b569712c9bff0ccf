package io.dravoza.dna.core.http

import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.js.CallExecutor
import io.dravoza.dna.core.utils.appendQuotedWithComma
import io.dravoza.dna.core.utils.appendWithComma
import io.dravoza.dna.core.utils.encodeAndAppend

@DnaBean
class HttpRequestHandler(private val callExecutor: CallExecutor) {

    /**
     * Builds a Panama.successfulResponse call with the two ids quoted as strings and the size as
     * a bare number.
     */
    fun successfulResponse(requestId: String, binaryDataId: String, binaryDataSize: Int) =
            callExecutor.execute(
                    StringBuilder()
                            .append("Panama.successfulResponse(")
                            .appendQuotedWithComma(requestId)
                            .appendQuotedWithComma(binaryDataId)
                            .append(binaryDataSize)
                            .append(");")
                            .toString()
            )

    /**
     * Builds a Panama.unsuccessfulResponse call; the message goes through encodeAndAppend instead
     * of the plain quoting used for the request id.
     */
    fun unsuccessfulResponse(requestId: String, code: Int, message: String) =
            callExecutor.execute(
                    StringBuilder()
                            .append("Panama.unsuccessfulResponse(")
                            .appendQuotedWithComma(requestId)
                            .appendWithComma(code)
                            .encodeAndAppend(message)
                            .append(");")
                            .toString()
            )

}
