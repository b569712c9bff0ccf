/*
 * Bridges ExoPlayer events into a QosModule: the constructor registers this object as a listener
 * on the given player, and player callbacks are translated into playbackStateChange,
 * trackSwitchOccurred and playbackErrorOccurred calls. Timeline, loading, shuffle, repeat,
 * playback-parameter and discontinuity events are left empty and reported nowhere.
 */
package com.telnenor.official.util

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray

import io.dravoza.dna.core.PlaybackState
import io.dravoza.dna.core.QosModule

class ExoPlayerQosModule(exoPlayer: SimpleExoPlayer) : QosModule(), Player.EventListener {

    /**
     * Registration happens in the constructor, and this class never removes the listener, so the
     * module receives events for as long as the player keeps it.
     */
    init {
        exoPlayer.addListener(this)
    }

    override fun onTimelineChanged(timeline: Timeline?, manifest: Any?) {

    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {

    }

    override fun onLoadingChanged(isLoading: Boolean) {
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters?) {

    }

    override fun onSeekProcessed() {
        playbackStateChange(PlaybackState.SEEKING)
    }

    /**
     * Any change of track groups or selections counts as a track switch.
     */
    override fun onTracksChanged(trackGroups: TrackGroupArray?, trackSelections: TrackSelectionArray?) {
        trackSwitchOccurred()
    }

    override fun onPlayerError(error: ExoPlaybackException?) {
        playbackErrorOccurred()
    }

    /**
     * STATE_READY splits on playWhenReady, where true reports PLAYING and false reports PAUSING;
     * any state value outside the four constants reports nothing.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        when (playbackState) {
            Player.STATE_IDLE -> {
                playbackStateChange(PlaybackState.IDLE)
            }
            Player.STATE_BUFFERING -> {
                playbackStateChange(PlaybackState.BUFFERING)
            }
            Player.STATE_READY -> {
                val state = when (playWhenReady) {
                    true -> PlaybackState.PLAYING
                    false -> PlaybackState.PAUSING
                }
                playbackStateChange(state)
            }
            Player.STATE_ENDED -> {
                playbackStateChange(PlaybackState.ENDED)
            }
        }
    }

    override fun onRepeatModeChanged(repeatMode: Int) {

    }

    override fun onPositionDiscontinuity(reason: Int) {

    }
}
