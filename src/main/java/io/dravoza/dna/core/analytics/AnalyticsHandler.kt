/*
 * Fetches analytics as JSON-like strings by evaluating script calls through the injected
 * CallExecutor, turning a null result into an empty string so callers never see null.
 */
package io.dravoza.dna.core.analytics

import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.js.CallExecutor

@DnaBean
internal class AnalyticsHandler(
    private val callExecutor: CallExecutor
) {
    suspend fun getStatsAnalytics() =
        callExecutor.executeString("Panama.getStatsAnalytics();") ?: ""

    suspend fun getTrafficAnalytics() =
        callExecutor.executeString("Panama.getTrafficAnalytics();") ?: ""

    suspend fun getControlAnalytics() =
        callExecutor.executeString("Panama.getControlAnalytics();") ?: ""

    /**
     * Only this getter declares String explicitly; the others infer it from the elvis.
     */
    suspend fun getPublicAnalytics(): String =
        callExecutor.executeString("Panama.getPublicAnalytics();") ?: ""
}
