package io.dravoza.dna.core.proxy.server

import java.io.OutputStream

import okhttp3.ResponseBody

/**
 * Streams an origin response body through the proxy; closing it closes the body.
 */
class ForwardedProxyResponse(private val body: ResponseBody?, code: Int, contentLength: Long, mimeType: String?) :
        ProxyResponse(code, contentLength, mimeType) {

    override fun sendBody(outputStream: OutputStream) {
        // A null body sends no bytes. This does not close the body; close does.
        body?.byteStream()?.copyTo(outputStream)
    }

    /**
     * Callers must close the response, or the origin connection stays held.
     */
    override fun close() {
        body?.close()
    }
}
