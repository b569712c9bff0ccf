// Stand-in for ExoPlayer's TrackSelectionArray (2.6-era API): a type of the listener's callbacks; the stand-in player selects no tracks.
package com.google.android.exoplayer2.trackselection;

/**
 * No selections, unlike ExoPlayer's.
 */
public final class TrackSelectionArray {
    private TrackSelectionArray() {
    }
}
