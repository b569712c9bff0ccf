package io.dravoza.dna.core

/**
 * The optional inputs of a client; start builds and starts it for a manifest URL.
 */
interface OptionalConfigBuilder {
    /**
     * Without it, the key is read from the manifest meta-data io.dravoza.dna.DravozaKey.
     */
    fun dravozaKey(dravozaKey: String): OptionalConfigBuilder

    /**
     * Required despite sitting here: start throws when it is unset or invalid.
     */
    fun backendUrl(backendUrl: String): OptionalConfigBuilder

    /**
     * Live latency in seconds; above zero, the rewritten playlists carry a start offset.
     */
    fun latency(latency: Int): OptionalConfigBuilder

    /**
     * Without it, the id is made from the manifest URL's host, port and path.
     */
    fun contentId(contentId: String): OptionalConfigBuilder

    fun property(property: String): OptionalConfigBuilder

    fun qosModule(qosModule: QosModule): OptionalConfigBuilder

    fun bandwidthListener(bandwidthListener: BandwidthListener): OptionalConfigBuilder

    /**
     * Throws IllegalArgumentException for an invalid manifest or backend URL.
     */
    fun start(manifestUrl: String): DnaClient
}
