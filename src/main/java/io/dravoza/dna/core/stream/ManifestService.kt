/*
 * Contract that takes a manifest's URL and text and returns the text to send on, with separate
 * methods for main and playlist manifests.
 */
package io.dravoza.dna.core.stream

import okhttp3.HttpUrl

interface ManifestService {

    fun loadMainManifest(manifestUrl: HttpUrl, manifestContent: String): String
    fun loadPlaylistManifest(manifestUrl: HttpUrl, manifestContent: String): String
}
