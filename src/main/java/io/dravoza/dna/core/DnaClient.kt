/*
 * Entry point of the library. A Builder collects the context, the player interactor and optional
 * settings, and start parses the URLs, resolves the key and hands everything to DnaContextFactory.
 * The resulting context is wrapped in a DnaClient. The client then reads its local manifest URL,
 * fetches stats and stops through that one context. generateBufferTarget is a separate helper for
 * sizing the player's buffer.
 */
package io.dravoza.dna.core

import android.content.Context

import io.dravoza.dna.core.context.DnaContext
import io.dravoza.dna.core.context.DnaContextFactory
import io.dravoza.dna.core.stream.generateDefaultContentId
import io.dravoza.dna.core.utils.ManifestMetaDataLookup

import java.util.concurrent.TimeUnit

import okhttp3.HttpUrl

/**
 * The library's entry: a started client proxies the stream through its local manifest URL.
 */
class DnaClient internal constructor(internal val dnaContext: DnaContext) {

    /**
     * Read from the session each time it is accessed, not stored in the client.
     */
    val localManifestUrl: String
        get() = dnaContext.sessionInformation.media.localManifestUrl.toString()

    /**
     * Answers through the callback with the state and the CDN, P2P and upload totals.
     */
    fun fetchStats(informationCallback: InformationCallback) {
        // If the context has no analytics service, the callback is never called.
        dnaContext.analyticsService?.getPublicAnalytics(informationCallback)
    }

    fun stop() {
        dnaContext.close()
    }

    /**
     * The Builder implements all three stage interfaces, so each call returns the same object.
     * context and playerInteractor are lateinit, and start reads both, so it throws if either was
     * never set.
     */
    private class Builder : DnaClientBuilder, InteractorBuilder<Configure>, Configure {
        private lateinit var context: Context
        private lateinit var playerInteractor: PlayerInteractor
        private var dravozaKey: String? = null
        private var backendUrl: String? = null
        private var latency = 0
        private var contentId: String? = null
        private var property: String? = null
        private var qosModule: QosModule? = null
        private var bandwidthListener: BandwidthListener? = null

        override fun context(context: Context) = apply { this.context = context }
        override fun playerInteractor(playerInteractor: PlayerInteractor) = apply { this.playerInteractor = playerInteractor }
        /**
         * Runs the block with this builder as its receiver and returns whatever the block returns.
         */
        override fun configure(init: OptionalConfigBuilder.() -> DnaClient) = init()
        override fun dravozaKey(dravozaKey: String) = apply { this.dravozaKey = dravozaKey }
        override fun backendUrl(backendUrl: String) = apply { this.backendUrl = backendUrl }
        override fun latency(latency: Int) = apply { this.latency = latency }
        override fun contentId(contentId: String) = apply { this.contentId = contentId }
        override fun property(property: String) = apply { this.property = property }
        override fun qosModule(qosModule: QosModule) = apply { this.qosModule = qosModule }
        override fun bandwidthListener(bandwidthListener: BandwidthListener) = apply { this.bandwidthListener = bandwidthListener }

        /**
         * The key is taken from dravozaKey if it was set, otherwise from the manifest meta-data,
         * otherwise it is an empty string.
         */
        override fun start(manifestUrl: String): DnaClient {
            // A URL that HttpUrl cannot parse, such as one without an http or https scheme, throws
            // IllegalArgumentException with the URL in the message.
            val url = requireNotNull(HttpUrl.parse(manifestUrl)) { "Invalid manifest url $manifestUrl" }
            // Without a key the licence server refuses the client, which then keeps proxying from the origin.
            val key = dravozaKey ?: ManifestMetaDataLookup.getString(context, BuildConfig.DRAVOZA_KEY_METADATA_NAME) ?: ""
            // There is no default backend: leaving backendUrl unset, or giving one HttpUrl cannot
            // parse, throws here.
            val backend = requireNotNull(backendUrl?.let { HttpUrl.parse(it) }) { "Invalid backend url $backendUrl" }
            return DnaClient(DnaContextFactory.initContext(key, latency, generateDefaultContentId(url, contentId), property,
                    backend, url, 0L, context, playerInteractor, qosModule, bandwidthListener))
        }
    }

    /**
     * Example for generateBufferTarget: a 30-second latency with bounds 15000..50000 ms gives
     * 30000, and a 90-second latency gives 50000. The Long math keeps a large latency from
     * overflowing before it is clamped.
     */
    companion object {
        @JvmStatic
        fun newBuilder(): DnaClientBuilder = Builder()

        /**
         * The player's maximum buffer: the latency, kept within minBufferMs..maxBufferMs.
         */
        @JvmStatic
        fun generateBufferTarget(minBufferMs: Int, maxBufferMs: Int, latency: Int, unit: TimeUnit): Int =
                unit.toMillis(latency.toLong()).coerceIn(minBufferMs.toLong(), maxBufferMs.toLong()).toInt()
    }
}
