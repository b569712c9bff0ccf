package io.dravoza.dna.core.proxy.server

import java.io.OutputStream

/**
 * A response whose whole body is the given text, sent in UTF-8.
 */
class FixedLengthProxyResponse private constructor(code: Int, mimeType: String?, private val body: ByteArray) :
        ProxyResponse(code, body.size.toLong(), mimeType) {

    /**
     * A null content sends an empty body. The length counts UTF-8 bytes, so "é" is 2.
     */
    constructor(code: Int, mimeType: String?, content: String?) : this(code, mimeType, (content ?: "").toByteArray(Charsets.UTF_8))

    override fun sendBody(outputStream: OutputStream) {
        outputStream.write(body)
    }
}
