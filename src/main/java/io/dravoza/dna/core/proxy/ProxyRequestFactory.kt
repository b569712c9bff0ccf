/*
 * Turns incoming ProxyRequests into outgoing OkHttp GET requests. TargetUrlManager gives the
 * target URL and mapHeaders copies the headers. The manifest variant uses forgeManifestTargetUrl,
 * which also records the resulting scheme, host and port for later regular requests.
 */
package io.dravoza.dna.core.proxy

import io.dravoza.dna.core.log.Logger
import io.dravoza.dna.core.proxy.server.ProxyRequest
import io.dravoza.dna.core.utils.HttpHeaderValidator
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.Request

class ProxyRequestFactory(private val targetUrlManager: TargetUrlManager) {
    fun buildRegularRequest(request: ProxyRequest): Request {
        val url: HttpUrl = targetUrlManager.forgeTargetUrl(request.uri, request.queryParameterString)
        val headers = mapHeaders(request.headers)

        return Request.Builder()
            .get()
            .url(url)
            .headers(headers)
            .build()
    }

    fun buildManifestRequest(request: ProxyRequest): Request {
        val url: HttpUrl = targetUrlManager.forgeManifestTargetUrl(request.uri, request.queryParameterString)
        val headers = mapHeaders(request.headers)

        return Request.Builder()
            .get()
            .url(url)
            .headers(headers)
            .build()
    }

    private fun mapHeaders(originHeaders: Map<String, String>): Headers {
        val newHeaders = Headers.Builder()
        originHeaders.keys.forEach {
            val headerValue = originHeaders[it]
            if (headerValue != null) {
                // Headers.Builder.add throws on an illegal name or value, so a bad header is
                // logged and skipped and the request is still built.
                try {
                    // Host and Accept-Encoding are dropped, so OkHttp sets Host for the target and
                    // chooses the encoding itself.
                    if (HttpHeaderValidator.isNotHost(it) && HttpHeaderValidator.isNotAcceptEncoding(it)) {
                        newHeaders.add(it, headerValue)
                    }
                } catch (e: Exception) {
                    Logger.warn("Header %s value invalid %s", it, headerValue)
                }
            }
        }
        return newHeaders.build()
    }
}
