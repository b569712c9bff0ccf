/*
 * Writes one debug line to Logcat under the tag EventLogger for each player event it receives.
 * Playback errors are logged at error level with their stack trace. The callbacks keep no state,
 * so the order of events shows only in the log itself.
 */
package com.telnenor.official.ui.show

import android.util.Log

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.metadata.MetadataOutput
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.video.VideoRendererEventListener

/**
 * Logs the player's events, for debugging playback.
 */
class EventLogger(private val trackSelector: DefaultTrackSelector) : Player.EventListener, MetadataOutput,
        AudioRendererEventListener, VideoRendererEventListener {

    override fun onTimelineChanged(timeline: Timeline?, manifest: Any?) {
        Log.d(TAG, "timelineChanged")
    }

    override fun onTracksChanged(trackGroups: TrackGroupArray?, trackSelections: TrackSelectionArray?) {
        Log.d(TAG, "tracksChanged")
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        Log.d(TAG, "loading [$isLoading]")
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // For example, a player that is ready and set to play logs "state [true, R]"; stateString
        // shortens the state code to one letter.
        Log.d(TAG, "state [$playWhenReady, ${stateString(playbackState)}]")
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
        Log.d(TAG, "repeatMode [$repeatMode]")
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
        Log.d(TAG, "shuffleModeEnabled [$shuffleModeEnabled]")
    }

    override fun onPlayerError(error: ExoPlaybackException?) {
        // The exception is passed as the throwable, so Logcat prints its stack trace after the
        // message.
        Log.e(TAG, "playerFailed", error)
    }

    override fun onPositionDiscontinuity(reason: Int) {
        Log.d(TAG, "positionDiscontinuity [$reason]")
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters?) {
        Log.d(TAG, "playbackParameters [$playbackParameters]")
    }

    override fun onSeekProcessed() {
        Log.d(TAG, "seekProcessed")
    }

    /**
     * Maps the player's four state constants to one letter each; any other value gives "?".
     */
    private fun stateString(state: Int) = when (state) {
        Player.STATE_BUFFERING -> "B"
        Player.STATE_ENDED -> "E"
        Player.STATE_IDLE -> "I"
        Player.STATE_READY -> "R"
        else -> "?"
    }

    companion object {
        private const val TAG = "EventLogger"
    }
}
