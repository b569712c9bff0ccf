/*
 * Builds a DnaContext for one playback session. It picks a random local proxy port and rewrites
 * the manifest URL to point at that port on localhost. It detects the stream format and gives the
 * session a fresh UUID. These values, together with the app's package name and a label for the
 * kind of QoS module, are packed into SessionInformation, and the new context immediately starts
 * its asynchronous backend load.
 */
package io.dravoza.dna.core.context

import android.content.Context

import io.dravoza.dna.core.BandwidthListener
import io.dravoza.dna.core.PlayerInteractor
import io.dravoza.dna.core.QosModule
import io.dravoza.dna.core.context.config.Media
import io.dravoza.dna.core.context.config.SessionInformation
import io.dravoza.dna.core.context.config.StreamFormat

import java.util.Random
import java.util.UUID

import okhttp3.HttpUrl

internal object DnaContextFactory {
    fun initContext(dravozaKey: String, latency: Int, contentId: String, property: String?, backendUrl: HttpUrl,
                    manifestUrl: HttpUrl, experimentalFlags: Long, context: Context,
                    playerInteractor: PlayerInteractor, qosModule: QosModule?, bandwidthListener: BandwidthListener?): DnaContext {
        // The port is chosen before the manifest URL is rewritten because that URL embeds it.
        val localProxyPort = generateProxyPort()
        val localManifestUrl = generateLocalManifestUrl(manifestUrl, localProxyPort)

        // The format is detected from the remote manifest URL, not the local rewrite.
        val streamFormat = StreamFormat.detect(manifestUrl)
        val media = Media(contentId, manifestUrl, localManifestUrl, streamFormat, latency)
        // Each call gets a new random UUID, so two contexts never share a session id by
        // construction.
        val dnaSessionId = UUID.randomUUID().toString()
        val bundleId = context.bundleId()
        val qosModuleType = qosModuleType(qosModule)
        val sessionInfo = SessionInformation(dnaSessionId, dravozaKey, property, bundleId, localProxyPort, media, qosModuleType)

        return DnaContext(sessionInfo, context, playerInteractor, qosModule, bandwidthListener)
                .apply { this.asyncLoad(HttpUrl.parse(backendUrl.toString())!!) }
    }

    /**
     * Only the scheme, host and port change; path, query and fragment of the remote manifest are
     * kept.
     */
    private fun generateLocalManifestUrl(manifestUrl: HttpUrl, proxyPort: Int) = manifestUrl.newBuilder()
            .scheme("http")
            .host("localhost")
            .port(proxyPort)
            .build()

    /**
     * nextInt(200) yields 0 to 199, so the port falls in 3000 to 3199. A draw of 57 gives port
     * 3057.
     */
    private fun generateProxyPort() = Random().nextInt(200) + 3000

    /**
     * Reports "default" with no module, "plugin" for classes under the io.dravoza.dna package,
     * and "custom" otherwise, including anonymous classes with no qualified name.
     */
    private fun qosModuleType(qosModule: QosModule?) = when {
        qosModule == null -> "default"
        qosModule::class.qualifiedName?.startsWith("io.dravoza.dna") == true -> "plugin"
        else -> "custom"
    }
}
