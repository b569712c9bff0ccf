/*
 * Takes a manifest's text and returns its rewritten form.
 */
package io.dravoza.dna.core.stream.hls

interface ManifestProcessor {

    fun processManifest(manifest: String): String

}
