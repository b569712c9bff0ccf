package io.dravoza.dna.core.media

import android.os.Handler
import io.dravoza.dna.core.PlayerInteractor
import io.dravoza.dna.core.TimeRange
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

internal class PlayerWrapper(private val playerInteractor: PlayerInteractor) {

    // The looper that runs playerInteractor calls (usually the one for the UI thread)
    // Will be null if playerInteractor.looper() returns null
    private val playerCoroutineContext: CoroutineContext? = playerInteractor.looper()?.let {
        // Builds a dispatcher so player reads run on the interactor's own looper thread.
        Handler(it).asCoroutineDispatcher("playerDispatcher")
    }

    /**
     * @return pair of playbackTime and loadedTimeRanges
     */
    suspend fun interact(): Pair<Long, List<TimeRange>> {
        // With a looper, both values are read together on that thread; without one, they are read
        // on the calling coroutine's thread.
        return playerCoroutineContext?.let { coroutineContext ->
            // if a looper is found in the player's interactor, use it
            withContext(coroutineContext) {
                // The two reads happen in one dispatch, so the time and the ranges come from the
                // same moment.
                Pair(playerInteractor.playbackTime(), playerInteractor.loadedTimeRanges())
            }
        } ?: Pair(playerInteractor.playbackTime(), playerInteractor.loadedTimeRanges())
    }
}
