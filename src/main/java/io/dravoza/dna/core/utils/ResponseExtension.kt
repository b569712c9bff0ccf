package io.dravoza.dna.core.utils

import io.dravoza.dna.core.http.circuitbreaker.InvalidResponseBodyException
import io.dravoza.dna.core.http.circuitbreaker.MissingResponseBodyException
import io.dravoza.dna.core.proxy.server.ProxyResponse

import okhttp3.Response

import org.json.JSONObject

private const val CONTENT_TYPE = "Content-Type"
private const val CONTENT_LENGTH = "Content-Length"
private const val CONTENT_ENCODING = "Content-Encoding"
private const val TRANSFER_ENCODING = "Transfer-Encoding"
private const val CONNECTION = "Connection"
private const val DATE = "Date"

fun Response.contentType(): String? =
    header(CONTENT_TYPE)

/**
 * Returns -1 when the header is absent; a non-numeric value throws NumberFormatException.
 */
fun Response.contentLength(): Long =
    header(CONTENT_LENGTH)?.toLong() ?: -1

fun ProxyResponse.injectHeaders(response: Response): ProxyResponse {
    // Body-framing, connection and date headers are skipped because the proxy response sets its
    // own; header names match in any case.
    response.headers().names()
        .asSequence()
        .filter { name ->
            !name.equals(CONTENT_LENGTH, ignoreCase = true) &&
            !name.equals(CONTENT_TYPE, ignoreCase = true) &&
            !name.equals(CONTENT_ENCODING, ignoreCase = true) &&
            !name.equals(TRANSFER_ENCODING, ignoreCase = true) &&
            !name.equals(CONNECTION, ignoreCase = true) &&
            !name.equals(DATE, ignoreCase = true)
        }
        .forEach { name ->
            // Every value of a repeated header is copied, in order.
            response.headers(name).forEach {
                addHeader(name, it)
            }
        }

    return this
}

fun Response.loadBodyString(): String {
    // Reading the body consumes it, so this can be called only once per response.
    val bodyString = body()?.string()?.trim()
    return when {
        bodyString == null -> throw MissingResponseBodyException(message = toString())
        bodyString.isBlank() -> throw InvalidResponseBodyException("$this, body=${bodyString}")
        else -> bodyString
    }
}

//loaded body string can be JsonArray, we only support JsonObject(bad request on JsonArray body will be marked)
internal fun <T> Response.loadBodyJson(block: JSONObject.() -> T): T {
    val bodyString = loadBodyString()
    return try {
        // Any parse failure or exception from block is rewrapped with the body text for diagnosis.
        JSONObject(bodyString).run(block)
    } catch (e: Exception) {
        throw InvalidResponseBodyException(message = "$this, body=$bodyString", cause = e)
    }
}
