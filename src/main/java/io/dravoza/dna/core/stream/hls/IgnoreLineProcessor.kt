package io.dravoza.dna.core.stream.hls

import io.dravoza.dna.core.utils.startIndexOfNextLine

/**
 * Evaluates begin of next line and returns position of line's first character
 */
internal class IgnoreLineProcessor : LineProcessor {

    /**
     * Appends nothing, so the whole line, separator included, is left out of the output.
     */
    override fun processLine(manifestStringBuilder: StringBuilder, manifest: String, from: Int): Int {
        return startIndexOfNextLine(manifest, from)
    }

}
