/*
 * String helpers for copying a substring, finding where the next line starts, parsing JSON without
 * throwing, and wrapping UTF-8 text as a WebRTC data-channel buffer.
 */
package io.dravoza.dna.core.utils

import java.nio.ByteBuffer

import org.json.JSONObject

/**
 * Appends only when the range spans two or more characters; for example, start 3 and end 4 append
 * nothing.
 */
fun copyInto(string: String, stringBuilder: StringBuilder, inclusiveStartIndex: Int, exclusiveEndIndex: Int) {
    if (exclusiveEndIndex - inclusiveStartIndex > 1) {
        stringBuilder.append(string.substring(inclusiveStartIndex, exclusiveEndIndex))
    }
}

/**
 * Scanning starts at from + 1. For "ab\ncd" with from 0, it stops at the '\n' at index 2 and
 * returns 3.
 */
fun startIndexOfNextLine(string: String, from: Int): Int {
    var current = from
    do {++current} while (current < string.length - 1 && string[current] != '\n') //find '\n' from given start
    current++ // go to character right after
    return current
}

/**
 * Returns null for null, blank or unparsable text instead of throwing.
 */
fun String?.toJsonObject(): JSONObject? {
    return try {
        if (this.isNullOrBlank()) null else JSONObject(this)
    } catch (e: Exception) {
        null
    }
}

fun String.toWebRtcBuffer(): org.webrtc.DataChannel.Buffer {
    return org.webrtc.DataChannel.Buffer(ByteBuffer.wrap(toByteArray(Charsets.UTF_8)), false)
}
