/*
 * Helpers that append comma-separated, quoted values to a StringBuilder to build JSON-like text by
 * hand. encodeAndAppend escapes a character sequence as a JSON string, and the TimeRange form
 * writes a quoted start-end range in seconds.
 */
package io.dravoza.dna.core.utils

import io.dravoza.dna.core.TimeRange

/**
 * Removes a trailing comma left by the WithComma helpers; on an empty builder deleteCharAt throws.
 */
fun StringBuilder.deleteLastChar(): StringBuilder = deleteCharAt(length - 1)

fun StringBuilder.appendWithComma(argument: Double) = append(argument).append(',')
fun StringBuilder.appendWithComma(argument: Short) = append(argument).append(',')
fun StringBuilder.appendWithComma(argument: Int) = append(argument).append(',')

fun StringBuilder.appendQuotedWithComma(argument: String): StringBuilder {
    return appendQuoted(argument).append(',')
}

fun StringBuilder.appendQuoted(argument: String): StringBuilder {
    return appendQuote().append(argument).appendQuote()
}

fun StringBuilder.encodeAndAppendWithComma(timeRange: TimeRange) = encodeAndAppend(timeRange).append(',')
fun StringBuilder.encodeAndAppend(timeRange: TimeRange) = apply {
    appendQuote()
    // Values are divided by 1000.0, so start 1500 and duration 500 give "1.5-2.0".
    append(timeRange.start / 1000.0)
    append('-')
    append((timeRange.start + timeRange.duration) / 1000.0)
    appendQuote()
}

fun StringBuilder.encodeAndAppendWithComma(argument: CharSequence) = encodeAndAppend(argument).append(',')
fun StringBuilder.encodeAndAppend(argument: CharSequence): StringBuilder {
    appendQuote()
    for (i in 0 until argument.length) {
        when (val c = argument[i]) {
            '"', '\\', '/' -> append('\\').append(c)
            '\t' -> append("\\t")
            '\b' -> append("\\b")
            '\n' -> append("\\n")
            '\r' -> append("\\r")
            else -> {
                if (c <= '\u001F') {
                    append(String.format("\\u%04x", c.toInt()))
                } else {
                    append(c)
                }
            }
        }
    }
    return appendQuote()
}

private fun StringBuilder.appendQuote(): StringBuilder {
    return append('"')
}
