package io.dravoza.dna.core.stream.hls

import io.dravoza.dna.core.analytics.AnalyticsReporter
import io.dravoza.dna.core.utils.copyInto
import io.dravoza.dna.core.utils.startIndexOfNextLine
import org.json.JSONObject

/**
 * Processes index of specific quality
 */
internal class PlaylistManifestProcessor(
        private val absoluteUrlLineProcessor: LineProcessor,
        private val customPlaylistHeaderLoader: PlaylistHeaderProcessor? = null
) : AnalyticsReporter, ManifestProcessor {

    /**
     * Set on the first processManifest call. isLive is never recomputed afterwards, and it reads
     * true until that call.
     */
    private var lazyInit = false
    private var isLive: Boolean = true

    override fun appendTrafficAnalytics(trafficPayload: JSONObject) {
        trafficPayload.put("live", isLive)
    }

    override fun appendStatsAnalytics(statsPayload: JSONObject) {
        statsPayload.put("live", isLive)
    }

    override fun processManifest(manifest: String): String {
        if (!lazyInit) {
            isLive = isLiveManifest(manifest)
            lazyInit = true
        }

        val manifestStringBuilder = StringBuilder(manifest.length)
        // The header processor has already written the header into the builder, so copying resumes
        // at the index it returns.
        var copyFrom = if (isLive && customPlaylistHeaderLoader != null) {
            customPlaylistHeaderLoader.processHeaderLines(manifest, manifestStringBuilder)
        } else {
            0
        }
        var i = copyFrom
        while (i < manifest.length) {
            if (httpOrHttps(manifest, i)) {
                copyInto(manifest, manifestStringBuilder, copyFrom, i)
                i = absoluteUrlLineProcessor.processLine(manifestStringBuilder, manifest, i)
                copyFrom = i
            } else {
                i = startIndexOfNextLine(manifest, i)
            }
        }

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
