/*
 * Polls the player once per second on a coroutine, comparing each position with the last one. It
 * uses the buffered ranges to infer playing, pausing, buffering or seeking, and reports only
 * changes through playbackStateChange. Errors in a tick are passed to the context's exception
 * handler and polling continues. The loop runs until close cancels the job.
 */
package io.dravoza.dna.core.media

import io.dravoza.dna.core.PlaybackState
import io.dravoza.dna.core.QosModule
import io.dravoza.dna.core.TimeRange

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Qos module polling the player's position and buffered ranges to detect
 * playback state changes.
 */
internal class DefaultQosModule(
  private val player: PlayerWrapper,
  context: CoroutineContext
) : QosModule(), AutoCloseable {
  /**
   * Polling job started in init; it is not tied to any caller scope, so close must be called to
   * stop it.
   */
  private val qosJob : Job

  override fun close() {
    qosJob.cancel()
  }

  companion object {
    private const val refreshDelayInMs = 1000L

    private const val ERROR_MARGIN_RATIO = 0.5
  }

  init {
    qosJob = GlobalScope.launch(context) {
      // Largest position progress between two checks still considered as playing:
      // one refresh delay plus the error margin.
      val positionTimeDelta = (refreshDelayInMs + refreshDelayInMs * ERROR_MARGIN_RATIO).toInt()
      // This read is outside the try, so a failure here ends the job instead of being reported.
      var lastPosition = player.interact().first.toLong()
      // Starting at IDLE means the first computed state always differs and is reported.
      var state = PlaybackState.IDLE

      while (isActive) {
        try {
          val mediaInfo: Pair<Number, List<TimeRange>> = player.interact()
          val position = mediaInfo.first.toLong()
          val ranges = mediaInfo.second


          // With a delta of 1500, a last position of 10000 counts as progress for positions 10000
          // through 11500. A backward move or a larger jump is treated as seeking.
          val newState = if (position in lastPosition..(lastPosition + positionTimeDelta)) {
            if (position == lastPosition) {
              // A stalled position inside a buffered range means data is available, so it is a
              // pause. Otherwise it is buffering.
              if (ranges.any { it.start <= position && it.start + it.duration >= position}) {
                PlaybackState.PAUSING
              } else {
                PlaybackState.BUFFERING
              }
            } else {
              PlaybackState.PLAYING
            }
          } else {
            PlaybackState.SEEKING
          }

          if (newState != state) {
            playbackStateChange(newState)
          }

          state = newState
          lastPosition = position
        } catch (error: Exception) {
          // With no handler installed the error is dropped, and the next tick still runs.
          coroutineContext[CoroutineExceptionHandler]?.handleException(
            coroutineContext,
            QosModuleException("Default qos module exception", cause = error)
          )
        }

        // Check position every second
        delay(refreshDelayInMs)
      }
    }
  }
}
