/*
 * Maps proxy paths and queries onto URLs on the content origin. It keeps mutable state: the main
 * manifest URL, a path template learned on redirect, and the scheme, host and port of the last
 * manifest, which regular requests default to. A dnaOrigin query parameter overrides the origin
 * for a single request.
 */
package io.dravoza.dna.core.proxy

import java.net.URLDecoder
import okhttp3.HttpUrl

class TargetUrlManager(mainManifestUri: HttpUrl) {
    private val originRegex = Regex("dnaOrigin=([^&]*)")
    private var pathTemplate: String? = null
    private var mainManifestUri: HttpUrl = mainManifestUri
    private var lastManifestSeenScheme: String = mainManifestUri.scheme()
    private var lastManifestSeenHost: String = mainManifestUri.host()
    private var lastManifestSeenPort: Int = mainManifestUri.port()

    fun redirectMainManifestUrl(finalRequestUrl: HttpUrl) {
        val newPath = finalRequestUrl.encodedPath()
        val mainPath = mainManifestUri.encodedPath()
        if (newPath.endsWith(mainPath)) {
            // Example: /live/a.m3u8 redirected to /edge/1/live/a.m3u8 gives template /edge/1%s, so
            // /live/s1.ts becomes /edge/1/live/s1.ts; doubling % keeps literal percent signs out
            // of format.
            pathTemplate = newPath.replace("%", "%%").replace(mainPath.replace("%", "%%"), "%s")
        }
        this.mainManifestUri = finalRequestUrl
        lastManifestSeenScheme = mainManifestUri.scheme()
        lastManifestSeenHost = mainManifestUri.host()
        lastManifestSeenPort = mainManifestUri.port()
    }

    fun isMainManifest(httpUrl: HttpUrl): Boolean = this.mainManifestUri == httpUrl

    fun forgeTargetUrl(path: String, queries: String?): HttpUrl {
        // Removes the dnaOrigin query parameter and
        // retrieves its value if it exists
        var builder: HttpUrl.Builder
        var queryString = queries.orEmpty()
        val result = originRegex.find(queryString)
        val group = result?.groups?.get(1)
        if (result != null && group != null) {
            val start = result.range.first
            // Example: a=1&dnaOrigin=x&b=2 loses &dnaOrigin=x and becomes a=1&b=2; a match at
            // index 0 has no & before it, leaves &b=2, and the leading & is stripped below.
            queryString = if (queryString.regionMatches(start - ONE_POSITION_BEFORE, "&", 0, 1)) {
                queryString.removeRange(start - ONE_POSITION_BEFORE, result.range.last + ONE_POSITION_AFTER)
            } else {
                queryString.removeRange(start, result.range.last + ONE_POSITION_AFTER)
            }
            // A decoded value that does not parse as an http or https URL throws a plain
            // Exception.
            builder = HttpUrl.parse(decodeUrl(group.value))?.newBuilder() ?: throw Exception("Cannot parse moved origin")
        } else {
            builder = HttpUrl.Builder()
                    .scheme(lastManifestSeenScheme)
                    .host(lastManifestSeenHost)
                    .port(lastManifestSeenPort)
        }

        var targetPath = path
        pathTemplate?.let { targetPath = pathTemplate!!.format(path) }
        builder.encodedPath(targetPath)

        if (queryString.isNotBlank()) {
            if (queryString[0] == '&' || queryString[0] == '?') {
                queryString = queryString.substring(1)
            }
            builder.encodedQuery(queryString)
        }

        return builder.build()
    }

    fun forgeManifestTargetUrl(path: String, queries: String?): HttpUrl {
        val url = forgeTargetUrl(path, queries)

        lastManifestSeenScheme = url.scheme()
        lastManifestSeenHost = url.host()
        lastManifestSeenPort = url.port()

        return url
    }

    private fun decodeUrl(s: String): String = URLDecoder.decode(s, "UTF-8")

    companion object {
        private val ONE_POSITION_BEFORE = 1
        private val ONE_POSITION_AFTER = 1
    }
}
