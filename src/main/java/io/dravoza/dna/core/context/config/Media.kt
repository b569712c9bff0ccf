/*
 * Describes one stream: content ID, source URL, local manifest URL, format and latency.
 */
package io.dravoza.dna.core.context.config

import okhttp3.HttpUrl

data class Media(
    val contentId: String,
    val originalUrl: HttpUrl,
    val localManifestUrl: HttpUrl,
    val format: StreamFormat,
    val latency: Int
)
