/*
 * Hands each main or playlist manifest, unmodified, to the optional ManifestHandler, then returns
 * the version rewritten by the matching ManifestProcessor. close() only drops the handler, so
 * later loads are still rewritten.
 */
package io.dravoza.dna.core.stream.hls

import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.stream.ManifestHandler
import io.dravoza.dna.core.stream.ManifestService
import okhttp3.HttpUrl

@DnaBean(disposable = false)
internal class HlsManifestService(
        private var manifestHandler: ManifestHandler?,
        private val mainManifestProcessor: ManifestProcessor,
        private val playlistManifestProcessor: ManifestProcessor
) : ManifestService, AutoCloseable {

    override fun loadMainManifest(manifestUrl: HttpUrl, manifestContent: String): String {
        // The handler sees the original content, before any rewriting.
        manifestHandler?.updateMainManifest(manifestUrl, manifestContent)
        return mainManifestProcessor.processManifest(manifestContent)
    }

    override fun loadPlaylistManifest(manifestUrl: HttpUrl, manifestContent: String): String {
        manifestHandler?.updatePlaylistManifest(manifestUrl, manifestContent)
        return playlistManifestProcessor.processManifest(manifestContent)
    }

    override fun close() {
        manifestHandler = null
    }

}
