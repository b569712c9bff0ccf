/*
 * Copies the lines before the first #EXTINF into the builder, dropping any #EXT-X-START: line,
 * then appends its own start tag. It returns the index where the segment lines begin, or the
 * string length if there is no #EXTINF, so the caller continues from there.
 */
package io.dravoza.dna.core.stream.hls

import io.dravoza.dna.core.utils.copyInto
import io.dravoza.dna.core.utils.startIndexOfNextLine

/**
 * Collects header of playlist manifest, drops existing start tags and adds latency tag header to it
 */
internal class PlaylistHeaderProcessor(
    private val ignoreLineProcessor: LineProcessor,
    latency: Int
) {

    fun processHeaderLines(manifest: String, manifestBuilder: StringBuilder): Int {
        var copyIndex = 0
        var i = 0
        while (i < manifest.length) {
            if (isSegmentTagAtPosition(manifest, i)) {
                break
            } else if (isLatencyTagAtPosition(manifest, i)) {
                copyInto(
                    manifest,
                    manifestBuilder,
                    copyIndex,
                    i
                )
                i = ignoreLineProcessor.processLine(manifestBuilder, manifest, i)
                copyIndex = i
            } else {
                i = startIndexOfNextLine(manifest, i)
            }
        }
        copyInto(
            manifest,
            manifestBuilder,
            copyIndex,
            i
        )
        manifestBuilder.append(latencyTag)
        return i
    }

    /**
     * Built once at construction. A latency of 6 gives #EXT-X-START:TIME-OFFSET=-6 followed by \n,
     * whatever the manifest's own line separator.
     */
    private val latencyTag =
        "#EXT-X-START:TIME-OFFSET=-$latency\n"

}
