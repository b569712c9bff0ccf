package io.dravoza.dna.core.stream.hls

/**
 * Processor of some specific _part_ of manifest
 */
internal interface LineProcessor {

    /**
     * Returns index for the next manifestPart start
     */
    fun processLine(
            manifestStringBuilder: StringBuilder,
            manifest: String,
            from: Int
    ): Int
}
