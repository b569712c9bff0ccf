/*
 * Base class for the local proxy's responses. send writes the status line, an optional
 * Content-Type, the added headers, Content-Length when known and a Connection header. It then lets
 * the subclass write the body, unless the request was HEAD. close does nothing here; subclasses
 * override it to release what they hold.
 */
package io.dravoza.dna.core.proxy.server

import java.io.Closeable
import java.io.OutputStream

/**
 * An HTTP/1.1 response of the local proxy. With no known length (below zero) the body runs to the
 * end of the connection, which is then closed.
 */
abstract class ProxyResponse(val code: Int, contentLength: Number, private val mimeType: String?) : Closeable {

    /**
     * Taking a Number lets callers pass an Int or a Long; the value is stored as a Long.
     */
    private val contentLength = contentLength.toLong()

    private val headers = ArrayList<Pair<String, String>>()
    var requestMethod: Method? = null
    var keepAlive = true

    val isCloseConnection: Boolean
        get() = contentLength < 0

    fun addHeader(name: String, value: String) {
        headers.add(name to value)
    }

    fun send(outputStream: OutputStream) {
        val head = StringBuilder("HTTP/1.1 $code ${code.codeDescription()}\r\n")
        mimeType?.let { head.append("Content-Type: $it\r\n") }
        headers.forEach { (name, value) -> head.append("$name: $value\r\n") }
        if (contentLength >= 0) head.append("Content-Length: $contentLength\r\n")
        // keep-alive is sent only when the caller keeps it and the length is known; for example, a
        // length of -1 always gives "close".
        head.append("Connection: ${if (keepAlive && !isCloseConnection) "keep-alive" else "close"}\r\n\r\n")
        outputStream.write(head.toString().toByteArray(Charsets.UTF_8))
        if (requestMethod != Method.HEAD) sendBody(outputStream)
        outputStream.flush()
    }

    protected abstract fun sendBody(outputStream: OutputStream)

    override fun close() {}
}

/**
 * Reason phrases for the status codes the proxy uses. Any other code gets an empty phrase; for
 * example, 418 gives the status line "HTTP/1.1 418 " followed by an empty phrase.
 */
fun Int.codeDescription(): String = when (this) {
    200 -> "OK"
    204 -> "No Content"
    206 -> "Partial Content"
    301 -> "Moved Permanently"
    302 -> "Found"
    304 -> "Not Modified"
    400 -> "Bad Request"
    401 -> "Unauthorized"
    403 -> "Forbidden"
    404 -> "Not Found"
    416 -> "Requested Range Not Satisfiable"
    500 -> "Internal Server Error"
    502 -> "Bad Gateway"
    503 -> "Service Unavailable"
    504 -> "Gateway Timeout"
    else -> ""
}
