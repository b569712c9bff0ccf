package io.dravoza.dna.core.media

import io.dravoza.dna.core.context.bean.DnaBean
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

@DnaBean
internal class MediaWatcher(private val context: CoroutineContext,
                            private val handler: MediaElementHandler,
                            private val player: PlayerWrapper,
                            private val refreshDelayInMs: Long
) : AutoCloseable {

    private var mediaWatcherJob: Job? = null

    /**
     * Safe to call before start or more than once, since cancelling a finished or null job does
     * nothing.
     */
    override fun close() {
        mediaWatcherJob?.cancel()
    }

    /**
     * Launches a loop that gather data from [player] every [refreshDelayInMs] in a separate coroutine.
     * Data gathered from [player] are passed to [handler]'s [MediaElementHandler.updateMediaElement].
     */
    fun start() {
        mediaWatcherJob?.cancel()
        // Any earlier loop is cancelled first so that repeated start calls never leave two loops
        // polling the player at once.
        mediaWatcherJob = GlobalScope.launch(context) {
            // The loop ends only through cancellation, which close triggers; delay also throws on
            // cancellation.
            while (isActive) {
                // gather media element data and transfer them to the core, making sure an error won't break the loop
                try {
                    val (playbackTime, loadedTimeRanges) = player.interact()
                    handler.updateMediaElement(playbackTime, loadedTimeRanges)
                } catch (e: Exception) {
                    // The failure is reported to the handler found in the coroutine context, if
                    // any, and the loop keeps going; without a handler it is silently dropped.
                    coroutineContext[CoroutineExceptionHandler]?.handleException(kotlin.coroutines.coroutineContext, MediaWatcherException("Media watcher gathering error", cause = e))
                }

                // check again after a delay
                delay(refreshDelayInMs)
            }
        }
    }
}
