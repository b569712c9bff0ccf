/*
 * Returns the caller's content id if one is given, otherwise the host plus the encoded path, with
 * ":port" added only when the port is neither 80 nor 443, so host h, port 8080 and path /p give
 * h:8080/p.
 */
package io.dravoza.dna.core.stream

import okhttp3.HttpUrl

internal fun generateDefaultContentId(manifestUrl: HttpUrl, userContentId: String?): String {
    return userContentId ?: if (manifestUrl.port() == 80 || manifestUrl.port() == 443)
        "${manifestUrl.host()}${manifestUrl.encodedPath()}"
    else
        "${manifestUrl.host()}:${manifestUrl.port()}${manifestUrl.encodedPath()}"
}
