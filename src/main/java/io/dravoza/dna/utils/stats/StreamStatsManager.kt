/*
 * Polls a client for statistics on a coroutine that starts at construction. Each value taken from
 * the refresh sequence is a delay in milliseconds. After that delay the client's fetchStats is
 * called with this manager as the callback, and onInformation passes the result on to the display
 * callback. Client and callback are held through weak references, so polling does not keep them
 * alive. Once they are collected or cleared by stop, fetches and forwarded updates are silently
 * skipped. The loop ends when the sequence runs out or the job is cancelled.
 */
package io.dravoza.dna.utils.stats

import io.dravoza.dna.core.DnaClient
import io.dravoza.dna.core.InformationCallback
import io.dravoza.dna.core.State
import io.dravoza.dna.core.log.Logger

import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException

import kotlin.sequences.Sequence

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/*
This class fetch statistics by asking for it periodically to the dnaClient.
Then display or send the stats to statsCallback to display it.
 */
class StreamStatsManager(private val refreshSequence: Sequence<Long>, dnaClient: DnaClient, statsCallback: InformationCallback) : InformationCallback {

    private val statsCallbackReference = WeakReference<InformationCallback>(statsCallback)
    private val dravozaSDKReference = WeakReference(dnaClient)
    private val statsJob: Job

    init {
        statsJob = GlobalScope.launch {
            val iterator = refreshSequence.iterator()

            while (isActive && iterator.hasNext()) {
                try {
                    iterator.next().let { delay(it) }
                    dravozaSDKReference.get()?.fetchStats(this@StreamStatsManager)
                } catch (e: Exception) {
                    // A cancelled delay throws CancellationException, which is swallowed here, and
                    // isActive then ends the loop. Other errors are logged and polling goes on.
                    if(e !is CancellationException)
                        Logger.error(e)
                }
            }
        }
    }

    /**
     * A fixed delay becomes an endless sequence, so polling runs until stop is called.
     */
    constructor(statsFetchingDelayInMs: Long, dnaClient: DnaClient, statsCallback: InformationCallback) : this(statsFetchingDelayInMs.toFixSequence(), dnaClient, statsCallback)


    fun stop() {
        statsJob.cancel()

        // A fetch that answers after stop finds this reference empty, and its result is dropped.
        statsCallbackReference.clear()
        dravozaSDKReference.clear()
    }

    override fun onInformation(state: State, cdn: Long, dna: Long, upload: Long, peers: Int) {
        statsCallbackReference.get()?.onInformation(state, cdn, dna, upload, peers)
    }


    @Deprecated("Don't use anymore, the Stats manager start when you create it.")
    fun start(): StreamStatsManager {
        return this
    }

    @Deprecated("Don't use anymore")
    fun pause(): StreamStatsManager {
        return this
    }

    companion object {
        private const val STATS_REFRESH_RATE_MILLIS = 1000L

        /**
         * Polls once per second.
         */
        @JvmStatic fun newStatsManager(dnaClient: DnaClient, statsCallback: InformationCallback): StreamStatsManager {
            return StreamStatsManager(STATS_REFRESH_RATE_MILLIS, dnaClient, statsCallback)
        }
    }
}
