/*
 * Reports state, CDN, P2P, upload and peer figures to an InformationCallback. When the engine is
 * not running or the handler has been dropped, it answers at once from the stored counters with
 * zero peers. Otherwise it launches a coroutine that fetches a JSON string, parses it, and updates
 * each counter through setIfBigger before calling back. close() cancels pending fetches and clears
 * the handler, so later calls take the immediate path.
 */
package io.dravoza.dna.core.analytics

import io.dravoza.dna.core.InformationCallback
import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.context.state.StateManager
import io.dravoza.dna.core.error.ErrorAggregator
import io.dravoza.dna.core.utils.setIfBigger
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONObject

@DnaBean(false)
internal class AnalyticsService(
    private val stateManager: StateManager,
    private val cdnAnalyticsReporter: CdnAnalyticsReporter,
    private val errorAggregator: ErrorAggregator,
    private val context: CoroutineContext,
    private var analyticsHandler: AnalyticsHandler?
) : AutoCloseable {

    /**
     * Parent of every launched fetch so close() can cancel them together; as a SupervisorJob, one
     * failing fetch does not cancel the others.
     */
    private val supervisor = SupervisorJob()

    private val latestCdn = AtomicLong(0)
    private val latestDna = AtomicLong(0)
    private val latestUpload = AtomicLong(0)

    fun getPublicAnalytics(informationCallback: InformationCallback) {
        if (!stateManager.isDnaRunning() || analyticsHandler == null) {
            // Infix to nests as ((((state, cdn), p2p), upload), peers), which is why the
            // first/second chains below unpack five values in that order.
            val p2pInformation = stateManager
                .currentState to (latestCdn.get() + cdnAnalyticsReporter.totalCdn) to latestDna.get() to latestUpload.get() to 0

            informationCallback.onInformation(
                p2pInformation.first.first.first.first,
                p2pInformation.first.first.first.second,
                p2pInformation.first.first.second,
                p2pInformation.first.second,
                p2pInformation.second
            )
            return
        }
        GlobalScope.launch(context + supervisor) {
            val jsonValue = analyticsHandler?.getPublicAnalytics()
            var cdn = 0L
            var p2p = 0L
            var upload = 0L
            var peers = 0
            // An empty result, a blank one or the literal "null" skips parsing and reports zeros.
            if (!jsonValue.isNullOrBlank() && jsonValue != "null") {
                try {
                    val json = JSONObject(jsonValue)
                    cdn = json.getLong("cdn")
                    p2p = json.getLong("p2p")
                    upload = json.getLong("upload")
                    peers = json.getInt("peers")
                } catch (e: Exception) {
                    // Fields parsed before a failure keep their values, e.g. a missing "upload"
                    // key leaves cdn and p2p set but upload and peers at zero.
                    errorAggregator.error(e)
                }
            }

            val p2pInformation = stateManager
                .currentState to (latestCdn.setIfBigger(cdn) + cdnAnalyticsReporter.totalCdn) to latestDna.setIfBigger(p2p) to latestUpload.setIfBigger(upload) to peers

            informationCallback.onInformation(
                p2pInformation.first.first.first.first,
                p2pInformation.first.first.first.second,
                p2pInformation.first.first.second,
                p2pInformation.first.second,
                p2pInformation.second
            )
        }
    }

    override fun close() {
        supervisor.cancel()
        analyticsHandler = null
    }
}
