/*
 * Rewrites one manifest line that holds an absolute http(s) URL into a relative reference.
 * processLine scans the line once to find where the path or query starts and copies that tail
 * unchanged. It then appends the dnaOrigin parameter, with ? or & depending on whether a query
 * already exists, followed by the scheme-and-host prefix percent-encoded by
 * appendAndUrlEncodeString. The line keeps its own separator, \n or \r\n.
 */
package io.dravoza.dna.core.stream.hls

import io.dravoza.dna.core.utils.copyInto

internal class AbsoluteUrlLineProcessor: LineProcessor {

    override fun processLine(manifestStringBuilder: StringBuilder, manifest: String, from: Int): Int {
        var chunkPathIndex: Int = -1
        var queryPart: Boolean = false
        var slashCounter: Int = 0

        // Skip line and collect some facts about it
        var i = from
        // The pre-increment starts the scan at from + 1 and stops on '\n' or at the end of the
        // string. The third '/' closes scheme and host, so it marks where the path starts.
        while (++i < manifest.length && manifest[i] != '\n') {
            val char = manifest[i]
            when (char) {
                '/' -> {
                    if (++slashCounter == 3) chunkPathIndex = i
                }
                '?' -> {
                    queryPart = true
                    if (chunkPathIndex == -1) chunkPathIndex = i
                }
            }
        }
        var lineSeparator = "\n"
        // A trailing '\r' is kept out of the URL and written back as part of the \r\n separator.
        val endOfUrl =  if (manifest[i - 1] == '\r') {
            lineSeparator = "\r\n"
            i - 1
        } else {
            i
        }

        if (chunkPathIndex != -1) {
            // Copy the path and query part of the url unchanged; the origin is passed as a query parameter
            copyInto(manifest, manifestStringBuilder, chunkPathIndex, endOfUrl)

            val insertAfter = if (queryPart) newQueryParameter else firstQueryParameter
            manifestStringBuilder.append(insertAfter)

            appendAndUrlEncodeString(
                stringBuilder = manifestStringBuilder,
                manifest = manifest,
                from = from,
                to = chunkPathIndex
            )
        } else {
            manifestStringBuilder.append(firstQueryParameter)
            appendAndUrlEncodeString(
                stringBuilder = manifestStringBuilder,
                manifest = manifest,
                from = from,
                to = endOfUrl
            )
        }

        manifestStringBuilder.append(lineSeparator)

        return i + 1 // Current position is now pointing to the next character of line (last one will be '\n')
    }

    private val firstQueryParameter = "?${AbsoluteUrlLineProcessor.DNA_REDIRECTION_QUERY}="
    private val newQueryParameter = "&${AbsoluteUrlLineProcessor.DNA_REDIRECTION_QUERY}="

    internal fun appendAndUrlEncodeString(
            stringBuilder: StringBuilder,
            manifest: String,
            from: Int,
            to: Int
    ) {

        for (i in from until to) {
            val c = manifest[i]

            // Letters, digits and ~ . - _ pass through. Every other char becomes '%' plus two hex
            // digits of its code, e.g. ':' (0x3A) gives %3A.
            if ('0' <= c && c <= '9' || 'a' <= c && c <= 'z' || 'A' <= c && c <= 'Z'
                    || c == '~' || c == '.' || c == '-' || c == '_') {
                stringBuilder.append(c)
            } else {
                stringBuilder.append('%')
                stringBuilder.append(lookup[c.toInt() and 0xF0 shr 4])
                stringBuilder.append(lookup[c.toInt() and 0xF])
            }
        }
    }

    companion object {
        internal const val DNA_REDIRECTION_QUERY = "dnaOrigin"
    }

    // Hex digits used for percent-encoding
    private val lookup = "0123456789ABCDEF"
}
