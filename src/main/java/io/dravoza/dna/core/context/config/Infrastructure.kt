/*
 * Groups the backend base URL with the service paths; the Klara URL is built from them on first
 * access and then cached.
 */
package io.dravoza.dna.core.context.config

import io.dravoza.dna.core.utils.buildDnaDeliveryUrl
import okhttp3.HttpUrl

class Infrastructure(
    val backendUrl: HttpUrl,
    val signalingPath: String,
    val trackerPath: String,
    val klaraPath: String
) {
    val klaraUrl: HttpUrl by lazy { backendUrl.buildDnaDeliveryUrl(klaraPath) }
}
