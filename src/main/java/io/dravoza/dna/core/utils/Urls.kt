/*
 * Appends each segment, with one leading and one trailing slash removed, to a copy of the URL as
 * already-encoded path segments.
 */
package io.dravoza.dna.core.utils

import okhttp3.HttpUrl

fun HttpUrl.buildDnaDeliveryUrl(vararg pathSegments: String): HttpUrl {
    val builder = newBuilder()
    pathSegments.forEach {
        builder.addEncodedPathSegments(it.clearPathSegments())
    }
    return builder.build()
}

fun String.clearPathSegments(): String = removePrefix("/").removeSuffix("/")
