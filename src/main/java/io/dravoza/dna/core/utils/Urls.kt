package io.dravoza.dna.core.utils

import okhttp3.HttpUrl

/**
 * Each segment has one leading and one trailing slash removed, so "/a/b/" adds "a" and "b" to the
 * base URL.
 */
fun buildDnaDeliveryUrl(backendUrl: HttpUrl, vararg pathSegments: String): HttpUrl {
    val builder = backendUrl.newBuilder()
    pathSegments.forEach {
        builder.addEncodedPathSegments(clearPathSegments(it))
    }
    return builder.build()
}

fun clearPathSegments(pathSegments: String): String = pathSegments.removePrefix("/").removeSuffix("/")
