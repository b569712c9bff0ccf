/*
 * Passes each main or playlist manifest to the optional ManifestHandler and returns the content
 * unchanged. After close() drops the handler, loads still return the content but notify nobody.
 */
package io.dravoza.dna.core.stream.dash

import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.stream.ManifestHandler
import io.dravoza.dna.core.stream.ManifestService
import okhttp3.HttpUrl

@DnaBean(disposable = false)
internal class DashManifestService(
        private var manifestHandler: ManifestHandler?
) : ManifestService, AutoCloseable {

    override fun loadMainManifest(manifestUrl: HttpUrl, manifestContent: String): String {
        manifestHandler?.updateMainManifest(manifestUrl, manifestContent)
        return manifestContent
    }

    override fun loadPlaylistManifest(manifestUrl: HttpUrl, manifestContent: String): String {
        manifestHandler?.updatePlaylistManifest(manifestUrl, manifestContent)
        return manifestContent
    }

    override fun close() {
        // Dropping the reference makes later loads skip the handler update instead of failing.
        manifestHandler = null
    }

}
