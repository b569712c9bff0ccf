/*
 * Turns a URL string and a JSON object of header names and values into an OkHttp GET request.
 * Header parsing failures are logged and ignored, and the host header is always set from the URL.
 */
package io.dravoza.dna.core.http

import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.log.Logger
import io.dravoza.dna.core.utils.HttpHeaderValidator

import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.Request

import org.json.JSONObject

@DnaBean
class RequestFactory {

    fun buildGetRequest(url: String, encodedHeaders: String): Request {
        // An unparseable url makes the !! throw NullPointerException.
        var httpUrl = HttpUrl.parse(url)!!
        return Request.Builder()
                .get()
                .url(httpUrl)
                .headers(buildHeaders(encodedHeaders, httpUrl))
                .build()
    }

    private fun buildHeaders(encodedHeaders: String, httpUrl: HttpUrl): Headers {
        return Headers.Builder().apply {
            if (encodedHeaders.isNotBlank()) {
                try {
                    JSONObject(encodedHeaders).run {
                        this.keys().forEach {
                            // Names rejected by HttpHeaderValidator.isNotHost are skipped, and
                            // host is set afterwards from the URL.
                            if (it != null && HttpHeaderValidator.isNotHost(it)) {
                                add(it, this.getString(it))
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // Headers added before the failure stay in the builder.
                    Logger.warn(e, "Impossible to parse headers [%s]", encodedHeaders)
                }

            }
            set("host", httpUrl.host())
        }.build()
    }

}
