package io.dravoza.dna.core.stream.hls

import io.dravoza.dna.core.utils.copyInto
import io.dravoza.dna.core.utils.startIndexOfNextLine

/**
 * Processes playlist indexes of main manifest
 */
internal class MainManifestProcessor(
        private val absoluteUrlLineProcessor: LineProcessor,
        private val ignoreLineProcessor: LineProcessor
) : ManifestProcessor {

    override fun processManifest(manifest: String): String {
        val manifestStringBuilder = StringBuilder(manifest.length)
        var copyFrom = 0

        var i = 0
        while (i < manifest.length) {
            if (httpOrHttps(manifest, i)) {
                copyInto(manifest, manifestStringBuilder, copyFrom, i)
                i = absoluteUrlLineProcessor.processLine(manifestStringBuilder, manifest, i)
                copyFrom = i
            } else if (isLatencyTagAtPosition(manifest, i)) {
                copyInto(manifest, manifestStringBuilder, copyFrom, i)
                i = ignoreLineProcessor.processLine(manifestStringBuilder, manifest, i)
                copyFrom = i
            } else {
                i = startIndexOfNextLine(manifest, i)
            }
        }
        // A copyFrom of 0 means no line was handled, so the input is returned without a copy.
        if (copyFrom == 0 && i >= manifest.length) {
            return manifest
        } else {
            copyInto(
                    manifest,
                    manifestStringBuilder,
                    copyFrom,
                    i
            )
            return manifestStringBuilder.toString()
        }
    }

}
