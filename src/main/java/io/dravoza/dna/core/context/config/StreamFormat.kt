/*
 * Sorts URLs by the extension of their path, ignoring case and anything after '?'. detect chooses
 * DASH only for a .mpd manifest and HLS for everything else. Extensions such as .m4s and .mp4
 * appear in both segment lists.
 */
package io.dravoza.dna.core.context.config

import okhttp3.HttpUrl

/**
 * Tells manifests from segments by the path's extension.
 */
enum class StreamFormat(private val manifestExtension: String, private val segmentExtensions: List<String>) {
    HLS(".m3u8", listOf(".ts", ".aac", ".mp4", ".m4s", ".m4a", ".m4v", ".fmp4")),
    DASH(".mpd", listOf(".m4s", ".mp4", ".m4a", ".m4v", ".webm"));

    fun isManifestUrl(url: String) = path(url).endsWith(manifestExtension, true)

    fun isManifestUrl(url: HttpUrl) = isManifestUrl(url.encodedPath())

    fun isSegmentUrl(url: String) = path(url).let { path -> segmentExtensions.any { path.endsWith(it, true) } }

    fun isSegmentUrl(url: HttpUrl) = isSegmentUrl(url.encodedPath())

    private fun path(url: String) = url.substringBefore('?')

    companion object {
        // For example, a path ending in live.MPD gives DASH, while a path with no extension gives
        // HLS.
        fun detect(manifestUrl: HttpUrl) = if (DASH.isManifestUrl(manifestUrl)) DASH else HLS
    }
}
