package io.dravoza.dna.core.proxy.server

import io.dravoza.dna.core.utils.closeSafely
import kotlinx.coroutines.withTimeout
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.URLDecoder
import java.net.UnknownHostException
import java.util.HashMap
import java.util.Locale
import java.util.StringTokenizer
import java.util.concurrent.CancellationException

internal class HTTPSession constructor(
    private val id: Int,
    private val outputStream: OutputStream,
    inputStream: InputStream
) {

    private val inputStream: BufferedInputStream

    init {
        this.inputStream = BufferedInputStream(inputStream, HEADER_BUFFER_SIZE)
    }

    @Throws(ResponseException::class)
    private fun decodeHeader(headerReader: BufferedReader): ProxyRequest {
        try {
            // Read the request line
            val pre = HashMap<String, String>()
            val headers = HashMap<String, String>()
            val inLine = headerReader.readLine()
                ?: throw ResponseException(
                    400,
                    "BAD REQUEST: Syntax error. Usage: GET /example/file.html"
                )
            val st = StringTokenizer(inLine)
            if (!st.hasMoreTokens()) {
                throw ResponseException(
                    400,
                    "BAD REQUEST: Syntax error. Usage: GET /example/file.html"
                )
            }

            pre["method"] = st.nextToken()
            if (!st.hasMoreTokens()) {
                throw ResponseException(
                    400,
                    "BAD REQUEST: Missing URI. Usage: GET /example/file.html"
                )
            }

            var uri: String? = st.nextToken()

            // Split the query string off the URI and decode the path
            val qmi = uri!!.indexOf('?')
            var queryParameterString: String? = null
            if (qmi >= 0) {
                queryParameterString = uri.substring(qmi + 1)
                uri = decodePercent(uri.substring(0, qmi))
            } else {
                uri = decodePercent(uri)
            }
            // A missing version defaults to HTTP/1.1, which allows keep-alive.
            val protocolVersion = if (st.hasMoreTokens()) st.nextToken() else "HTTP/1.1"

            // Parse the HTTP headers up to the first blank line.
            // Header names are forced to lower case since they are
            // case insensitive and vary by client.
            var line = headerReader.readLine()
            while (line != null && !line.trim { it <= ' ' }.isEmpty()) {
                val p = line.indexOf(':')
                // Lines without a colon are skipped.
                if (p >= 0) {
                    val key = line.substring(0, p).trim { it <= ' ' }.lowercase(Locale.US)
                    val value = line.substring(p + 1).trim { it <= ' ' }
                    // A repeated header keeps only its last value.
                    headers[key] = value
                }
                line = headerReader.readLine()
            }
            val method = pre["method"]
            val httpMethod = Method.lookup(method)
            if (httpMethod == null) {
                throw ResponseException(
                    400,
                    "BAD REQUEST: Syntax error. HTTP verb $method unhandled."
                )
            }
            return ProxyRequest(
                id,
                protocolVersion,
                httpMethod,
                uri,
                headers,
                queryParameterString,
                inputStream
            )
        } catch (ioe: IOException) {
            // Read failures become a 500 ResponseException, which execute answers without
            // rethrowing.
            throw ResponseException(
                500,
                "SERVER INTERNAL ERROR: IOException: " + ioe.message,
                ioe
            )
        }

    }

    suspend fun execute(executor: SessionHandler) {
        var response: ProxyResponse? = null
        try {
            // Read the first 8192 bytes.
            // The full header should fit in here.
            // Do NOT assume that a single read will get the entire header
            // at once!
            val buf = ByteArray(HEADER_BUFFER_SIZE)
            // The mark limit equals the buffer size, so the mark stays valid however many header
            // bytes are read into buf.
            inputStream.mark(HEADER_BUFFER_SIZE)
            var splitByte = 0
            var rlen = 0
            var read = try {
                inputStream.read(buf, 0, HEADER_BUFFER_SIZE)
            } catch (e: Exception) {
                // Any read failure here is treated as the client closing the socket.
                throw SocketCloseException("Socket closed by client", e)
            }

            // -1 means end of stream before any byte arrived.
            if (read == -1) {
                throw SocketCloseException("Socket closed by client, empty Inputstream")
            }

            // Find the end of the header (if there isn't one it means it is too big !)
            while (read > 0) {
                rlen += read
                splitByte = findHeaderEnd(buf, rlen)
                if (splitByte > 0) {
                    break
                }
                // Once buf is full the requested length is 0, read returns 0 and the loop ends
                // with splitByte still 0.
                read = inputStream.read(buf, rlen, HEADER_BUFFER_SIZE - rlen)
            }

            // Partial reset :
            // push back in buffered stream the remaining bytes that are not part of the header
            if (splitByte < rlen) {
                // Rewind to the mark and skip only the header, so bytes read past it stay in the
                // stream as body for the request. For "GET / HTTP/1.1\r\n\r\n" (18 bytes) the
                // split is 18 and equals rlen, so no reset is needed.
                inputStream.reset()
                inputStream.skip(splitByte.toLong())
            }

            // Create a BufferedReader for parsing the header.
            val hin = BufferedReader(InputStreamReader(ByteArrayInputStream(buf, 0, rlen)))

            // Read the request or throw an 4XX if headers are ill-formated
            val request = decodeHeader(hin)
            // Process the request
            response = withTimeout(CLIENT_TIMEOUT) {
                executor.processRequest(request)
            }

            // Prepare the proxy response
            val headers: Map<String, String> = request.headers
            val connection = headers["connection"]
            // Keep-alive only for HTTP/1.1 without a "close" token in any case, e.g. "Keep-Alive,
            // Close" still closes. HTTP/1.0 always closes.
            var keepAlive = "HTTP/1.1" == request.protocolVersion && (connection == null || !connection.matches("(?i).*close.*".toRegex()))
            val requestMethod = request.method

            response!!.requestMethod = requestMethod
            response.keepAlive = keepAlive

            // Send the response
            response.send(outputStream)
            // dont loop and consider the connection closed after the request and response has occured
            if (!keepAlive || response.isCloseConnection) {
                // The response is already sent; this exception tells the caller to stop using the
                // connection.
                throw SocketCloseException("Connection closed by client through connection header")
            }
        } catch (se: CancellationException) {
            // A withTimeout expiry is a CancellationException, so a request taking over
            // CLIENT_TIMEOUT closes the connection instead of sending a 500.
            throw SocketCloseException("Connection closed due to cancellation", se)
        } catch (se: SocketException) {
            throw SocketCloseException("Connection closed by client", se)
        } catch (ste: SocketTimeoutException) {
            throw SocketCloseException("Connection closed due to timeout", ste)
        } catch (une: UnknownHostException) {
            throw SocketCloseException("Close Connection due to no internet", une)
        } catch (re: ResponseException) {
            response = FixedLengthProxyResponse(re.code, MIME_PLAINTEXT, re.message)
            response.send(outputStream)
        } catch (e: Exception) {
            response = FixedLengthProxyResponse(
                500,
                MIME_PLAINTEXT,
                "SERVER INTERNAL ERROR: Exception: " + e.message
            )
            response.send(outputStream)
            throw e
        } finally {
            // Runs on every path; response may still be null here.
            response.closeSafely()
        }
    }

    /**
     * Find byte index separating header from body. It must be the last byte of
     * the first two sequential new lines.
     */
    private fun findHeaderEnd(buf: ByteArray, rlen: Int): Int {
        var splitbyte = 0
        while (splitbyte + 1 < rlen) {

            // RFC2616
            if (buf[splitbyte] == '\r'.toByte() && buf[splitbyte + 1] == '\n'.toByte() && splitbyte + 3 < rlen && buf[splitbyte + 2] == '\r'.toByte() && buf[splitbyte + 3] == '\n'.toByte()) {
                // Returns the index just past CRLFCRLF, i.e. the first body byte.
                return splitbyte + 4
            }

            // tolerance
            if (buf[splitbyte] == '\n'.toByte() && buf[splitbyte + 1] == '\n'.toByte()) {
                // Bare LF LF is also accepted as a header end.
                return splitbyte + 2
            }
            splitbyte++
        }
        // 0 means no header end was found in the first rlen bytes.
        return 0
    }

    /**
     * Decodes the percent encoding scheme. <br></br>
     * For example: "an+example%20string" -> "an example string"
     */
    private fun decodePercent(str: String): String {
        // '+' also becomes a space. Malformed escapes such as "%zz" throw
        // IllegalArgumentException, which is not an IOException and falls to the generic 500 path
        // in execute.
        return URLDecoder.decode(str, "UTF8")
    }

    companion object {
        private const val HEADER_BUFFER_SIZE = 8192
        const val MIME_PLAINTEXT = "text/plain"
        private const val CLIENT_TIMEOUT = 60000L
    }
}
