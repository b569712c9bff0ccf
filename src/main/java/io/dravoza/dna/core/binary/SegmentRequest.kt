/*
 * Holds the id, target URL and headers of one segment request.
 */
package io.dravoza.dna.core.binary

import okhttp3.HttpUrl

data class SegmentRequest(val id: String, val url: HttpUrl, val headers: Map<String, String>)
