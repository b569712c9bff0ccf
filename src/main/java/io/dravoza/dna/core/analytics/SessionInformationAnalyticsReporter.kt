/*
 * Adds shared session fields to each analytics payload handed in, changing the JSONObject in place
 * rather than building a new one. Every payload kind goes through enrichSessionInformation first.
 * Stats payloads also get a shutdown cause read from the StateManager when they are built. Support
 * payloads also get grouped backend, media, native, property and configuration details. The class
 * keeps no state of its own beyond its constructor dependencies.
 */
package io.dravoza.dna.core.analytics

import io.dravoza.dna.core.BuildConfig
import io.dravoza.dna.core.State
import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.context.config.Infrastructure
import io.dravoza.dna.core.context.config.SessionInformation
import io.dravoza.dna.core.context.loader.CustomerProperties
import io.dravoza.dna.core.context.state.StateManager
import io.dravoza.dna.core.utils.insert

import org.json.JSONObject

/**
 * dravozaKey defaults to the session's own key, and the "customer" field uses this value when a
 * different one is passed.
 */
@DnaBean
class SessionInformationAnalyticsReporter(
        private val stateManager: StateManager,
        private val sessionInformation: SessionInformation,
        private val infrastructure: Infrastructure,
        private val customerProperties: CustomerProperties,
        private val dravozaKey: String = sessionInformation.dravozaKey
) : AnalyticsReporter {
    override fun appendStatsAnalytics(statsPayload: JSONObject) {
        enrichSessionInformation(statsPayload)

        // The state is read at the moment each stats payload is built, so a payload built after
        // TERMINATED reports "user" and true.
        currentState { cause, isLastPayload ->
            statsPayload.put("shutdownCause", cause)
            statsPayload.put("isLastPayload", isLastPayload)
        }
    }

    override fun appendControlAnalytics(controlPayload: JSONObject) {
        enrichSessionInformation(controlPayload)
    }

    override fun appendTrafficAnalytics(trafficPayload: JSONObject) {
        enrichSessionInformation(trafficPayload)
    }

    override fun appendSupportAnalytics(supportPayload: JSONObject) {
        enrichSessionInformation(supportPayload)

        supportPayload.insert("backend") {
            // Host and port are joined with a colon, for example host h and port 443 give "h:443".
            put("backendHost", infrastructure.backendUrl.host() + ":" + infrastructure.backendUrl.port())
            put("signalingUrl", infrastructure.signalingPath)
            put("trackerUrl", infrastructure.trackerPath)
        }

        supportPayload.insert("media") {
            put("contentUrl", sessionInformation.media.originalUrl.toString())
            put("latency", sessionInformation.media.latency)
            // The format's enum name is lowercased, so a constant named ABC is sent as "abc".
            put("videoFormat", sessionInformation.media.format.name.lowercase())
        }
        supportPayload.insert("native") {
            put("qosModuleType", sessionInformation.qosType)
            put("sdkVersion", BuildConfig.VERSION_NAME)
        }
        supportPayload.insert("properties") {
            // Null requested or used property names are sent as an empty string, so the keys stay
            // present.
            put("requestedProperty", sessionInformation.property ?: "")
            put("usedProperty", customerProperties.name ?: "")
            put("cellularOtherDownload", customerProperties.cellularOtherDownload)
            put("cellularOtherUpload", customerProperties.cellularOtherUpload)
            put("wifiEthernetDownload", customerProperties.wifiEthernetDownload)
            put("wifiEthernetUpload", customerProperties.wifiEthernetUpload)
            // Null ssaiEnabled becomes false and null superSeederRatio becomes 0.0, while the
            // other ratios are passed through unchanged.
            put("ssaiEnabled", customerProperties.ssaiEnabled ?: false)
            put("superSeederRatio", customerProperties.superSeederRatio ?: 0.0)
            put("activationRatio", customerProperties.activationRatio)
        }
        supportPayload.insert("srElements") {
            put("confLabel", sessionInformation.confLabel)
        }
    }

    /**
     * put returns the same object, so the chain writes all five keys into the caller's payload and
     * overwrites any existing keys with these names.
     */
    private fun enrichSessionInformation(payload: JSONObject) = payload
            .put("customer", dravozaKey)
            .put("content", sessionInformation.media.contentId)
            .put("peerAgentVersion", BuildConfig.PEER_AGENT_VERSION)
            .put("platform", BuildConfig.PLATFORM)
            .put("token", sessionInformation.id)

    // Maps the current state to a shutdown cause and whether this is the last payload
    private fun currentState(block: (cause: String?, isLastPayload: Boolean) -> Unit) =
            when (stateManager.currentState) {
                // Only these three states mark a final payload, and every other state maps to
                // "running" and false.
                State.TERMINATED -> block("user", true)
                State.LOADING_FAILED -> block("loadingFailed", true)
                State.DEFINITELY_DISABLED -> block("watchdog", true)
                else -> block("running", false)
            }
}
