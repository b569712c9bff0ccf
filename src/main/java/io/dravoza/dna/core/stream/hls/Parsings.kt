/*
 * Character-by-character matchers that the manifest processors use to test, without allocating
 * substrings, whether a tag or URL scheme starts at a given index and whether a playlist ends with
 * #EXT-X-ENDLIST. Each matcher checks the remaining length first so its indexed reads stay in
 * range. All matches are case-sensitive.
 */
package io.dravoza.dna.core.stream.hls

internal fun isLatencyTagAtPosition(manifest: String, position: Int): Boolean {
    // The bound is 13 chars, exactly the compared length, so the value after ':' is not checked.
    return if (position + "#EXT-X-START:".length > manifest.length) {
        false
    } else {
        var i = position
        manifest[i++] == '#'
            && manifest[i++] == 'E'
            && manifest[i++] == 'X'
            && manifest[i++] == 'T'
            && manifest[i++] == '-'
            && manifest[i++] == 'X'
            && manifest[i++] == '-'
            && manifest[i++] == 'S'
            && manifest[i++] == 'T'
            && manifest[i++] == 'A'
            && manifest[i++] == 'R'
            && manifest[i++] == 'T'
            && manifest[i] == ':'
    }
}

internal fun isSegmentTagAtPosition(manifest: String, position: Int): Boolean {
    return if (position + "#EXTINF".length > manifest.length) {
        false
    } else {
        var i = position
        manifest[i++] == '#'
                && manifest[i++] == 'E'
                && manifest[i++] == 'X'
                && manifest[i++] == 'T'
                && manifest[i++] == 'I'
                && manifest[i++] == 'N'
                && manifest[i] == 'F'
    }
}

internal fun isVodManifest(manifest: String): Boolean {
    return if (manifest.length < "#EXT-X-ENDLIST\n".length) {
        false
    } else {
        // Only the very end is examined. The tag may be followed by one \n or by \r\n; anything
        // else after it, such as a second newline, yields false, so the manifest counts as live.
        val idx = if (manifest[manifest.length - 1] == '\n') {
            // Example: a manifest ending in "#EXT-X-ENDLIST\r\n" starts the compare 16 chars from
            // the end.
            if (manifest[manifest.length - 2] == '\r' && manifest.length >= "#EXT-X-ENDLIST\r\n".length) {
                manifest.length - "#EXT-X-ENDLIST\r\n".length
            } else {
                manifest.length - "#EXT-X-ENDLIST\n".length
            }
        } else {
            manifest.length - "#EXT-X-ENDLIST".length
        }
        var i = idx
            manifest[i++] == '#'
            && manifest[i++] == 'E'
            && manifest[i++] == 'X'
            && manifest[i++] == 'T'
            && manifest[i++] == '-'
            && manifest[i++] == 'X'
            && manifest[i++] == '-'
            && manifest[i++] == 'E'
            && manifest[i++] == 'N'
            && manifest[i++] == 'D'
            && manifest[i++] == 'L'
            && manifest[i++] == 'I'
            && manifest[i++] == 'S'
            && manifest[i] == 'T'
    }
}

internal fun isLiveManifest(manifest: String) : Boolean {
    return !isVodManifest(manifest)
}

internal fun httpOrHttps(s: String, position: Int): Boolean {
    return if (position + "https://".length > s.length) {
        false
    } else {
        var i = position
        s[i++] == 'h'
                && s[i++] == 't'
                && s[i++] == 't'
                && s[i++] == 'p'
                && when (s[i++]) {
                    ':' -> s[i++]=='/' && s[i] == '/'
                    's' -> s[i++]==':' && s[i++] =='/' && s[i] == '/'
                    else -> false
                }
    }
}
